// Stand-in for the hybrid engine's host activity.
package host

import android.app.Activity

open class HostActivity : Activity()
