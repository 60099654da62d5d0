// Stand-in for the Firebase app registry: named apps with their options, kept for the life of the process.
package com.google.firebase

import android.content.Context

/**
 * Unlike Firebase, app names are not trimmed, and the data-collection default is read from the
 * options map, true when absent.
 */
class FirebaseApp private constructor(val name: String, val options: Map<String, Any?>, val context: Context) {
    @Volatile private var deleted = false

    fun ensureAlive() = check(!deleted) { "FirebaseApp $name was deleted" }

    fun isDataCollectionDefaultEnabled(): Boolean = options["dataCollectionDefaultEnabled"] as Boolean? ?: true

    fun delete() {
        synchronized(apps) {
            deleted = true
            apps.remove(name)
        }
    }

    fun b() = delete()

    companion object {
        private val apps = HashMap<String, FirebaseApp>()

        @JvmStatic
        fun getInstance(name: String): FirebaseApp =
            synchronized(apps) { apps[name] } ?: throw IllegalStateException("FirebaseApp with name $name doesn't exist.")

        @JvmStatic fun f(name: String): FirebaseApp = getInstance(name)

        @JvmStatic fun getNamed(name: String): FirebaseApp = getInstance(name)

        @JvmStatic fun getDefault(): FirebaseApp = getInstance("[DEFAULT]")

        @JvmStatic
        @JvmOverloads
        fun initializeApp(context: Context, options: Map<String, Any?>, name: String = "[DEFAULT]"): FirebaseApp =
            synchronized(apps) {
                check(name !in apps) { "FirebaseApp name $name already exists!" }
                FirebaseApp(name, options, context).also { apps[name] = it }
            }
    }
}
