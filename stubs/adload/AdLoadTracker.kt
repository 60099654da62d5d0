// Stand-in for the Google Mobile Ads ad-load tracker.
package adload

class AdLoadTracker(val reporter: LatencyReporter)
