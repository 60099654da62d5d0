// Stand-in for an AndroidX fragment manager's pending permission request.
package fragments

class PermissionRequest(val fragmentWho: String, val requestCode: Int)
