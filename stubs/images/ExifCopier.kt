// Stand-in for the Flutter image_picker plugin's Exif copier.
package images

import exif.ExifAttributes

class ExifCopier {
    companion object {
        private val tags = listOf(
            "FNumber", "ExposureTime", "ISOSpeedRatings", "GPSAltitude", "GPSAltitudeRef", "FocalLength",
            "GPSDateStamp", "WhiteBalance", "GPSProcessingMethod", "GPSTimeStamp", "DateTime", "Flash",
            "GPSLatitude", "GPSLatitudeRef", "GPSLongitude", "GPSLongitudeRef", "Make", "Model", "Orientation"
        )

        // Copies each tag the old image has, then writes the new image's attributes.
        @JvmStatic
        fun copyExif(oldExif: ExifAttributes, newExif: ExifAttributes) {
            for (tag in tags) {
                val value = oldExif.getAttribute(tag)
                if (value != null) {
                    newExif.setAttribute(tag, value)
                }
            }
            newExif.saveAttributes()
        }
    }
}
