// Stand-in for the Firebase Auth action code settings builder.
package authapi

class ActionSettingsBuilder
