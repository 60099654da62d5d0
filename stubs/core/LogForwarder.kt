// Stand-in for the Google Analytics for Firebase log forwarder, which holds the measurement scope.
package core

class LogForwarder(val scope: Any?)
