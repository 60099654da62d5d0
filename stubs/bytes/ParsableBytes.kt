// Stand-in for the media library's parsable byte reader.
package bytes

class ParsableBytes(private val data: ByteArray) {
    private var position = 0

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF
}
