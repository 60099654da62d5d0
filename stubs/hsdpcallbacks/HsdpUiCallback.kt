// Stand-in for Play Core's HSDP service-UI callback interface.
package hsdpcallbacks

import android.os.Bundle

interface HsdpUiCallback {
    fun onDismissed(bundle: Bundle)

    fun onError(bundle: Bundle)

    fun onShown(bundle: Bundle)
}
