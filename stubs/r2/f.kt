// Stand-in for the dependency-injection runtime's instance holder for the application context.
package r2

import android.content.Context

class f(@JvmField val b: Context)
