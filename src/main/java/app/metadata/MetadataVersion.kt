/*
 * Metadata format version read from a stream as a component count followed by that many ints, with
 * compatibility judged against CURRENT through BaseVersion.
 */
package app.metadata

import app.version.BaseVersion
import java.io.DataInputStream
import java.io.InputStream

class MetadataVersion(vararg numbers: Int) : BaseVersion(*numbers) {

    override fun isCompatible(): Boolean =
        isCompatibleWith(CURRENT)

    companion object {
        // The stream holds the number of version components, followed by each component.
        fun read(stream: InputStream): MetadataVersion {
            // Each readInt takes four big-endian bytes, and a stream ending early throws
            // EOFException.
            val dataStream = DataInputStream(stream)
            val count = dataStream.readInt()
            // A count of zero or less gives an empty range, so no components are read; count 3
            // followed by 1, 0, 7 yields version 1.0.7.
            val version = (1..count).map { dataStream.readInt() }.toIntArray()
            return MetadataVersion(*version)
        }

        @JvmField
        val CURRENT = MetadataVersion(1, 0, 7)

        @JvmField
        val EMPTY = MetadataVersion()
    }
}
