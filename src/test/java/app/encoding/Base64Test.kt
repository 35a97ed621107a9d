/*
 * Tests the encodeBase64 and decodeBase64 extensions: encoding uses the standard alphabet with =
 * padding, decoding also accepts URL-safe characters, and the tested bad inputs decode to null.
 */
package app.encoding

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class Base64Test {
    @Test
    fun encodesStandardBase64AndDecodesItBack() {
        assertEquals("aGVsbG8=", "hello".toByteArray().encodeBase64())
        assertEquals("+/8=", byteArrayOf(-5, -1).encodeBase64())
        // Every byte value, at lengths that end on each padding case.
        val all = ByteArray(256) { it.toByte() }
        for (n in 0..6) {
            // For n from 0 to 6 the lengths are 0 to 6, so length mod 3 takes each of 0, 1 and 2,
            // including the empty array.
            val bytes = all.copyOfRange(250 - n, 250)
            assertArrayEquals(bytes, bytes.encodeBase64().decodeBase64())
        }
        assertArrayEquals(all, all.encodeBase64().decodeBase64())
        // The URL-safe alphabet decodes too.
        assertArrayEquals(byteArrayOf(-5, -1), "-_8".decodeBase64())
    }

    @Test
    fun characterOutsideBothAlphabetsGivesNull() {
        assertNull("aGV*bG8=".decodeBase64())
        // An = in the middle is rejected, not only an unknown character.
        assertNull("aGVs=bG8".decodeBase64())
    }
}
