// Stand-in for the Flutter embedding's standard message codec (kind 4).
package F7

import channels.MessageCodec
import codecs.StandardCodec

class t_2(@JvmField val kind: Int) : MessageCodec by StandardCodec.INSTANCE
