package app.metadata

import app.proto.MetadataMessage
import kotlin.reflect.jvm.internal.impl.protobuf.f_2
import java.io.InputStream

// Reads the version header; the metadata itself is only parsed when that version is compatible.
fun InputStream.readMetadata(): Pair<MetadataMessage?, MetadataVersion> {
    use {
        val version = MetadataVersion.read(it)
        val metadata = if (version.isCompatible()) {
            val extensionRegistry = f_2.d()
            MetadataExtensions.register(extensionRegistry)
            MetadataMessage.parseFrom(it, extensionRegistry)
        } else {
            null
        }
        return metadata to version
    }
}
