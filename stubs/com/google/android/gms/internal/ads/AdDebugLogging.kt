// Stand-in for the mobile ads library's debug-logging flag, direct executor and future watcher.
package com.google.android.gms.internal.ads

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

class zzbld private constructor(private val value: Any) {
    fun zze(): Any = value

    companion object {
        @JvmField val zza = zzbld(true)
    }
}

object zzcgj {
    @JvmField val zzh: Executor = Executor { it.run() }
}

object zzcgm {
    /** Logs [taskName] when [future] fails. */
    @JvmStatic
    fun zza(future: CompletableFuture<*>, taskName: String, executor: Executor) {
        future.whenCompleteAsync({ _, e -> if (e != null) d3.k_2.g("$taskName failed", e) }, executor)
    }
}
