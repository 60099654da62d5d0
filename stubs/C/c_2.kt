// Stand-in for the support library's API 28 icon accessors.
package C

import android.graphics.drawable.Icon
import android.net.Uri

object c_2 {
    @JvmStatic fun n(icon: Any): Int = (icon as Icon).type

    @JvmStatic fun o(icon: Any): Uri? = (icon as Icon).uri

    @JvmStatic fun f(icon: Any): Int = (icon as Icon).resId

    @JvmStatic fun g(icon: Any): String? = (icon as Icon).resPackage
}
