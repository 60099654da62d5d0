// Stand-in names for the Flutter embedding's binary messenger and message codec.
package o7

typealias f = channels.BinaryMessenger

typealias m_2 = channels.MessageCodec
