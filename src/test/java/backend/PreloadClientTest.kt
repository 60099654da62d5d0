/*
 * Checks PreloadClient buffer sizing and bookkeeping under Robolectric. A small subclass fixes the
 * request key, and a helper builds requests with a chosen size. Tests read stored configurations
 * back both through the client and through its preloader service.
 */
package backend

import ads.AdType
import ads.RequestSettings
import ads.RequestSettingsBuilder
import app.entitlements.PreloaderService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preload.PreloadRequest

@RunWith(RobolectricTestRunner::class)
class PreloadClientTest {
    private fun client(type: AdType) = object : PreloadClient(RuntimeEnvironment.getApplication(), type) {
        // A fixed key keeps lookups independent of the flag.
        override fun getRequestKey(flag: Boolean) = "k"
    }

    private fun req(size: Int) = PreloadRequest("unit", RequestSettings(RequestSettingsBuilder(1)), size)

    @Test fun preloadClampsToCeilingAndKeepsConfig() {
        val c = client(AdType.INTERSTITIAL)
        // A size of 20 is stored as 15 for interstitials.
        assertTrue(c.preload("p", req(20), null))
        assertEquals(15, c.getPreloadedAd("p")!!.bufferSize)
        assertEquals(setOf("p"), c.getPreloadedAds().keys)
        c.clearPreloads()
        assertNull(c.getPreloadedAd("p"))
        // A null preload id is rejected with false.
        assertFalse(c.preload(null, req(3), null))
    }

    @Test fun unsetSizeUsesFormatDefault() {
        val c = client(AdType.INTERSTITIAL)
        // Size 0 means unset and is replaced with the interstitial default of 2.
        c.preload("p", req(0), null)
        val stored = (c.preloader as PreloaderService).zzr(AdType.INTERSTITIAL.code, "p")!!
        assertEquals(2, stored.bufferSize)
        assertTrue(stored.useSecondary)
        // The stored extras are expected to carry the zenith_v2 flag as true.
        assertTrue(stored.extras.bundle.getBoolean("zenith_v2"))
        val banner = client(AdType.BANNER)
        banner.preload("b", req(5), null)
        // For banners a requested size of 5 is stored as 1.
        assertEquals(1, banner.getPreloadedAd("b")!!.bufferSize)
    }
}
