// Stand-in for the Google Analytics for Firebase logger: one channel per level and origin.
package core

class AppLogger {
    val debugLog = LogChannel(3, "FA")
    val verboseLog = LogChannel(2, "FA")
    val infoLog = LogChannel(4, "FA")
    val errorLog = LogChannel(6, "FA")
    val warningLog = LogChannel(5, "FA")
    val serviceErrorLog = LogChannel(6, "FA-SVC")
    val serviceWarningLog = LogChannel(5, "FA-SVC")
    val internalErrorLog = LogChannel(6, "FA-Internal")
    val internalWarningLog = LogChannel(5, "FA-Internal")
}
