/*
 * Wraps a byte array in a ByteBuffer backed by that same array.
 */
package app.image.map

import coil.request.Options
import java.nio.ByteBuffer

class ByteArrayToBufferMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options): ByteBuffer = ByteBuffer.wrap(data)
}
