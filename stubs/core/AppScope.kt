// Stand-in for the Google Analytics for Firebase measurement scope and its logger.
package core

class AppScope {
    val logger = AppLogger()

    companion object {
        @JvmStatic
        fun checkActive(component: Any?) {
            if (component == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
