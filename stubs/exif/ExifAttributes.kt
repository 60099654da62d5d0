// Stand-in for the AndroidX Exif interface, over the platform ExifInterface.
package exif

import android.media.ExifInterface

class ExifAttributes(path: String) : ExifInterface(path)
