// Stand-in for the Flutter host activity.
package app.host

open class HostActivity : host.HostActivity()
