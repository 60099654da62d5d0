// Stand-in for the Flutter activity-result/intent listener marker.
package listeners

interface ActivityListener
