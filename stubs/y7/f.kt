// Stand-in for a Flutter Firebase plugin that can be reset (no listeners register here).
package y7

open class f {
    open fun e() {
    }
}
