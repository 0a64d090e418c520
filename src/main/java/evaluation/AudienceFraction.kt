package evaluation

import okio.Buffer
import okio.ByteString.Companion.toByteString

internal object AudienceFraction {
    @OptIn(ExperimentalUnsignedTypes::class)
    fun bucketFraction(userKey: ByteArray): Double =
        hash16(userKey, false).toUnitInterval()

    @OptIn(ExperimentalUnsignedTypes::class)
    fun rehashedBucketFraction(userKey: ByteArray): Double =
        hash16(userKey, true).toUnitInterval()

    /**
     * Maps 0..65535 onto 0.0..1.0 inclusive, e.g. 32768 gives about 0.50001.
     */
    private fun UShort.toUnitInterval() = toInt().toDouble() / UShort.MAX_VALUE.toDouble()

    // Hashes the key and reads the first two bytes of the digest as a 16-bit value.
    // With rehash set, the first byte of the key is flipped in place before hashing.
    @OptIn(ExperimentalUnsignedTypes::class)
    private fun hash16(userKey: ByteArray, rehash: Boolean): UShort {
        if (rehash) {
            // This changes the caller's array, so hash the unflipped key first. An empty key
            // throws here.
            userKey[0] = (userKey[0].toInt() xor 0x01).toByte()
        }
        val digest = userKey
            .toByteString()
            .sha256()
        return Buffer()
            .write(digest)
            .readShort()
            .toUShort()
    }
}
