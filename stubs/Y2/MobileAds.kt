// Stand-in for the mobile ads client: the preloaders registered per ad format, and the interstitial preloader.
package Y2

import ads.AdType
import android.content.Context
import backend.PreloadClient

class U0_2(context: Context) : PreloadClient(context, AdType.INTERSTITIAL) {
    override fun getRequestKey(flag: Boolean): String = "interstitial"
}

class Z0_2 private constructor() {
    private val preloaders = HashMap<AdType, PreloadClient>()

    @Synchronized fun d(format: AdType): Any? = preloaders[format]

    /** What initializing the ads client does for each preloadable format. */
    @Synchronized fun register(format: AdType, preloader: PreloadClient) {
        preloaders[format] = preloader
    }

    companion object {
        private val instance = Z0_2()

        @JvmStatic fun e(): Z0_2 = instance
    }
}
