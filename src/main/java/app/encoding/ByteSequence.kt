package app.encoding

/** An immutable sequence of bytes; Base64.kt reads its alphabets through [internalArray]. */
class ByteSequence(private val data: ByteArray) {

    /** The backing array itself, not a copy: callers must not change it. */
    fun internalArray(): ByteArray = data

    companion object {
        /** The UTF-8 bytes of this string. */
        fun String.encodeUtf8(): ByteSequence = ByteSequence(toByteArray(Charsets.UTF_8))
    }
}
