package screen

import android.app.Activity
import android.view.WindowManager
import errors.NoActivityException
import unnamed.ToggleMessage

// Applies keep-screen-on requests to the window of the attached activity.
class ScreenSecurityBridge {
    // lazyOf(activity) while an activity is attached, null otherwise.
    @JvmField
    var activityHolder: Lazy<Activity?>? = null

    fun toggle(message: ToggleMessage) {
        val activity = activityHolder!!.value ?: throw NoActivityException()
        if (message.enable == true) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
