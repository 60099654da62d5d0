// Stand-in for the crash-reporting analytics event receiver.
package reporting

import android.os.Bundle

interface EventForwarder {
    fun forward(bundle: Bundle?)
}
