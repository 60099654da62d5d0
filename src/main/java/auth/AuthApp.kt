package auth

/** The auth plugin's view of an app: its name selects the FirebaseAuth instance. */
class AuthApp(@JvmField val appName: String)
