// Stand-in for the coroutines library's SupervisorJob factory: delegates to kotlinx SupervisorJob.
package m8

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

fun w0_2(): CompletableJob = SupervisorJob()
