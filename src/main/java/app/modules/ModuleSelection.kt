/*
 * A mutable result holder: local and remote versions and a selection, all zero by default.
 */
package app.modules

class ModuleSelection {
    var localVersion: Int = 0

    var remoteVersion: Int = 0

    var selection: Int = 0
}
