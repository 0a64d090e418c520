/*
 * Maps LayoutType to and from a JSON string with the same capitalised camel scheme as
 * DealOfferTypeSerializer: the name is lowercased, each word start is uppercased and the
 * underscores are dropped.
 */
package app.serp.serializers

import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LayoutTypeSerializer : KSerializer<LayoutType> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("ApiLayoutType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LayoutType) {
        encoder.encodeString(value.name.lowercase().toCamelCase().replace("_",""))
    }

    override fun deserialize(decoder: Decoder): LayoutType {
        // toSnakeCase puts an underscore before every capital after the first, so AbCd reads as
        // AB_CD and ABC as A_B_C; values with no matching name decode to OTHER.
        val apiCategory = decoder.decodeString().toSnakeCase().uppercase()
        return LayoutType.values().firstOrNull {
            it.name == apiCategory
        } ?: LayoutType.OTHER
    }
}
