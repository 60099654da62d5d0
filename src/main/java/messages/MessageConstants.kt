package messages

object MessageConstants {
    // The RTSP line end.
    @JvmField
    val lineBreak: String = "\r\n"
}
