// Stand-in for the Google Mobile Ads overlay host.
package adoverlay

class AdOverlayHost(val adWebView: AdWebView?)
