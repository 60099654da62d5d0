// Stand-in for the Google Mobile Ads web view; it only counts closed overlays.
package adoverlay

class AdWebView {
    var overlayClosedCount = 0

    fun zzI() {
        overlayClosedCount++
    }
}
