/*
 * Maps SuggestionCategory to and from a JSON string. Writing lowercases the name and capitalises
 * each word while keeping the underscores, so A_BC becomes A_Bc, and reading just uppercases it
 * back to A_BC.
 */
package app.serp.serializers

import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SuggestionCategorySerializer : KSerializer<SuggestionCategory> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor("SuggestionCategory", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: SuggestionCategory) {
        encoder.encodeString(value.name.lowercase().toCamelCase())
    }

    override fun deserialize(decoder: Decoder): SuggestionCategory {
        // No underscores are added or removed on read, and any unmatched string decodes to NONE.
        val apiCategoryName = decoder.decodeString().uppercase()
        return SuggestionCategory.values().firstOrNull {
            it.name == apiCategoryName
        } ?: SuggestionCategory.NONE
    }
}
