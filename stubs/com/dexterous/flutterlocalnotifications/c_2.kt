// Stand-in for a two-slot holder shared by plugin code: routing holder, remote-config defaults container, product-details query params.
package com.dexterous.flutterlocalnotifications

import auth.AuthApp
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import values.KeyValues

class c_2 {
    @JvmField var a: Any?
    @JvmField var b: Any?

    constructor(a: Any?, b: Any?) {
        this.a = a
        this.b = b
    }

    constructor(values: KeyValues, marker: Byte) : this(values, null)

    /** The builder's product list. */
    constructor(builder: f7.b_2) : this(builder.a, null)

    companion object {
        /** The signed-in user of the app's FirebaseAuth, or null. */
        @JvmStatic
        fun m(app: AuthApp): Any? = FirebaseAuth.getInstance(FirebaseApp.getInstance(app.appName)).currentUser
    }
}
