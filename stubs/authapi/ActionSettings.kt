// Stand-in for Firebase Auth action code settings.
package authapi

class ActionSettings(builder: ActionSettingsBuilder) {
    var languageCode: String? = null
}
