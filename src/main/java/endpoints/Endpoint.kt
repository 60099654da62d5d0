package endpoints

/** A backend endpoint; path is resolved against the configured base URL. */
open class Endpoint(val path: String)
