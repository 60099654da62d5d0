package accountimpl

/** The signed-in user, known by the name of the app it belongs to. */
class UserRecord(@JvmField val appName: String)
