// Stand-in for the Flutter host's activity callback holder.
package app.host

class HostCallback(val activity: HostActivity)
