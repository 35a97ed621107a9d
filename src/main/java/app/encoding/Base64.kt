package app.encoding

import app.encoding.ByteSequence.Companion.encodeUtf8

private val standardAlphabet =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().internalArray()
private val urlSafeAlphabet =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8().internalArray()

/**
 * Accepts the standard and URL-safe alphabets, even mixed. Returns null on any other character,
 * including an '=' before the trailing padding.
 */
fun String.decodeBase64(): ByteArray? {
    var limit = length
    // Trailing padding and whitespace are dropped so they are never counted as sextets.
    while (limit > 0) {
        val c = this[limit - 1]
        if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
            break
        }
        limit--
    }

    // This is an upper bound that treats every remaining char as a sextet, so 8 chars reserve 6
    // bytes. Inner whitespace makes it overshoot, and the buffer is trimmed at the end.
    val out = ByteArray((limit * 6L / 8L).toInt())
    var outCount = 0
    var inCount = 0

    // word is never reset. Each toByte keeps only 8 bits of the shifted value, so bits from
    // earlier groups drop out.
    var word = 0
    for (pos in 0 until limit) {
        val c = this[pos]

        val bits: Int
        when (c.code) {
            in 'A'.code..'Z'.code -> bits = c.code - 'A'.code
            in 'a'.code..'z'.code -> bits = c.code - 'a'.code + 26
            in '0'.code..'9'.code -> bits = c.code - '0'.code + 52
            '+'.code, '-'.code -> bits = 62
            '/'.code, '_'.code -> bits = 63
            '\n'.code, '\r'.code, ' '.code, '\t'.code ->  continue
            else -> return null
        }

        // Append this char's 6 bits to the word.
        word = (word shl 6) or bits

        inCount++
        if (inCount % 4 == 0) {
            // We've read 4 sextets! Output a group of 3 bytes.
            out[outCount++] = (word shr 16).toByte()
            out[outCount++] = (word shr 8).toByte()
            out[outCount++] = word.toByte()
        }
    }

    // We either have no sextets, 2 sextets, or 3 sextets.
    when (inCount % 4) {
        1 -> {
            // We read 1 sextet. That's not enough for a byte. That's an error.
            return null
        }
        2 -> {
            // We read 2 sextets. Output one byte.
            out[outCount++] = (word shl 12 shr 16).toByte()
        }
        3 -> {
            // We read 3 sextets. Output two bytes.
            out[outCount++] = (word shl 6 shr 16).toByte()
            out[outCount++] = (word shl 6 shr 8).toByte()
        }
    }

    // Trim the buffer if fewer bytes were written than reserved.
    return if (outCount == out.size) out else out.copyOf(outCount)
}


fun ByteArray.encodeBase64(map: ByteArray = standardAlphabet): String {
    // Each started 3-byte group makes 4 chars, so 5 bytes give 8.
    val result = ByteArray((size + 2) / 3 * 4)
    val length = size - size % 3

    // Read 24 bits at a time, outputting a chunk of 4 bytes at a time.
    var index = 0
    var output = 0
    while (index < length) {
        // Masking with 0xff stops negative Bytes from sign-extending into the higher bits.
        var word = (this[index++].toInt() and 0xff) shl 16 or
                ((this[index++].toInt() and 0xff) shl 8) or
                (this[index++].toInt() and 0xff)

        result[output++] = map[word shr 18 and 0x3f]
        result[output++] = map[word shr 12 and 0x3f]
        result[output++] = map[word shr 6 and 0x3f]
        result[output++] = map[word and 0x3f]
    }

    // Pad and encode the last chunk of 1 or 2 bytes, if necessary.
    val remainder = size - length
    when (remainder) {
        1 -> {
            val byte1 = this[index].toInt()
            result[output++] = map[(byte1 and 0xff) shr 2]
            result[output++] = map[(byte1 and 0x03) shl 4]
            result[output++] = '='.code.toByte()
            result[output++] = '='.code.toByte()
        }

        2 -> {
            val byte1 = this[index].toInt()
            val byte2 = this[index + 1].toInt()
            result[output++] = map[byte1 and 0xff shr 2]
            result[output++] = map[byte1 and 0x03 shl 4 or (byte2 and 0xff shr 4)]
            result[output++] = map[byte2 and 0x0f shl 2]
            result[output++] = '='.code.toByte()
        }
    }

    return ByteText.decode(result)
}
