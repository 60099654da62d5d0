// Stand-in name for the Flutter binary messenger: the same interface as channels.BinaryMessenger.
package messaging

typealias Messenger = channels.BinaryMessenger
