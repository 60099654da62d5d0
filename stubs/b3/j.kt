// Stand-in for the mobile ads library's debug-logging updater: turns debug logging on.
package b3

import android.content.Context
import java.util.concurrent.CompletableFuture

class j(context: Context) {
    fun zzb(): CompletableFuture<*> {
        synchronized(d3.h_2.b) { d3.h_2.c = true }
        return CompletableFuture.completedFuture(null)
    }
}
