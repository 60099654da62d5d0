// Stand-in for Google Analytics for Firebase consent sources, each with its one-character code.
package core

enum class ConsentStatus(val code: Char) {
    UNSET('0'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    TCF('7')
}
