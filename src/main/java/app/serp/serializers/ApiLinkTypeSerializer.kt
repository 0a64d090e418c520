/*
 * Maps ApiLinkType to and from a JSON string by lowercasing the enum name on write and uppercasing
 * the text on read; underscores are left unchanged in both directions.
 */
package app.serp.serializers

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLinkType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ApiLinkTypeSerializer : KSerializer<ApiLinkType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiLinkType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ApiLinkType) {
        encoder.encodeString(value.name.lowercase())
    }

    override fun deserialize(decoder: Decoder): ApiLinkType {
        val apiCategoryName = decoder.decodeString().uppercase()
        // Any string with no matching constant after uppercasing decodes to OTHER_LINK_TYPE rather
        // than failing.
        return ApiLinkType.values().firstOrNull {
            it.name == apiCategoryName
        } ?: ApiLinkType.OTHER_LINK_TYPE
    }
}
