// Stand-in for the coroutine library's CoroutineScope under its shrunk name.
package m8

import kotlinx.coroutines.CoroutineScope

interface A_2 : CoroutineScope
