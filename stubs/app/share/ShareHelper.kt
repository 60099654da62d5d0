// Stand-in for the Flutter share plugin's helper: the context and the current activity.
package app.share

import android.app.Activity
import android.content.Context

class ShareHelper(val context: Context, var activity: Activity?)
