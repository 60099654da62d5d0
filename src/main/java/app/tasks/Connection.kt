package app.tasks

/** A window connection; its holder points at the client that receives registry entries. */
class Connection(@JvmField val holder: Connection.Holder) {
    class Holder(@JvmField var target: Any?)
}
