// Stand-in for the AndroidX fragment manager's permission-request bookkeeping.
package fragments

import java.util.ArrayDeque

class FragmentHost {
    val pendingPermissionRequests = ArrayDeque<PermissionRequest>()
    val fragmentStore = FragmentStore()
}
