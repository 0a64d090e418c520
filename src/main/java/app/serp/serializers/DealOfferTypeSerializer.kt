/*
 * Maps DealOfferType to and from a JSON string in capitalised camel form. A name like A_BC is
 * lowercased to a_bc, toCamelCase gives A_Bc, and removing the underscores writes ABc.
 */
package app.serp.serializers

import com.renvalio.serp.shared.api.model.restaurantsearch.DealOfferType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DealOfferTypeSerializer : KSerializer<DealOfferType>{
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("DealOfferType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DealOfferType) {
        encoder.encodeString(value.name.lowercase().toCamelCase().replace("_",""))
    }

    override fun deserialize(decoder: Decoder): DealOfferType {
        // Reading reverses this: ABc becomes A_Bc and then A_BC. Matching is exact, and unknown
        // values become OTHER_LAYOUT.
        val apiCategory = decoder.decodeString().toSnakeCase().uppercase()
        return DealOfferType.values().firstOrNull {
            it.name == apiCategory
        } ?: DealOfferType.OTHER_LAYOUT
    }
}
