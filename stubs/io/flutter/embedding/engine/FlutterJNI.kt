// Stand-in for the Flutter engine's native bridge: engine log lines go to android.util.Log.
package io.flutter.embedding.engine

import android.util.Log

class FlutterJNI {
    companion object {
        @JvmStatic
        fun a(message: String) {
            Log.i("flutter", message)
        }
    }
}
