/*
 * Maps ApiLayoutName to and from a JSON string. Enum names are written lowercase with hyphens in
 * place of underscores and read back by reversing both steps, so a constant named A_B travels as
 * a-b.
 */
package app.serp.serializers

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayoutName
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ApiLayoutNameSerializer : KSerializer<ApiLayoutName> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiLayoutName", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ApiLayoutName) {
        encoder.encodeString(value.name.lowercase().replace("_", "-"))
    }

    override fun deserialize(decoder: Decoder): ApiLayoutName {
        val apiCategoryName = decoder.decodeString().uppercase().replace("-", "_")
        // Matching is exact after the case and hyphen change, so any unknown or new server value
        // falls back to OTHER_LAYOUT instead of throwing.
        return ApiLayoutName.values().firstOrNull {
            it.name == apiCategoryName
        } ?: ApiLayoutName.OTHER_LAYOUT
    }
}
