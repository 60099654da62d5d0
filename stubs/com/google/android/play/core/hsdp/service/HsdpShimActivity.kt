// Stand-in for Play Core's HSDP shim activity: holds the service-UI handle and the shown flag.
package com.google.android.play.core.hsdp.service

import android.app.Activity

open class HsdpShimActivity : Activity() {
    @JvmField var a: Any? = null
    @JvmField var b = false
}
