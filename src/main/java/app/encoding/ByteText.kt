package app.encoding

/** Turns encoded bytes back into text. */
object ByteText {
    /** Decodes [bytes] as UTF-8 (Base64 output is plain ASCII). */
    fun decode(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)
}
