/*
 * Reads and writes feature values as bare JSON primitives, mapping each one to one of three typed
 * subclasses. The serializer casts to JsonDecoder and JsonEncoder, so it works only with the
 * kotlinx Json format.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive

/**
 * A typed feature value. The JSON holds it as a plain value: true/false, a whole number or a
 * string.
 */
@Serializable(with = FeatureValueSerializer::class)
internal sealed class FeatureValue {

    data class BoolValue(val value: Boolean) : FeatureValue()

    data class IntegerValue(val value: Int) : FeatureValue()

    data class StringValue(val value: String) : FeatureValue()
}

internal object FeatureValueSerializer : KSerializer<FeatureValue> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FeatureValue", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): FeatureValue {
        // jsonPrimitive throws if the value is an object or an array.
        val primitive = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive
        // Quoted values are checked first, so a quoted "true" or "42" stays a StringValue, and
        // only unquoted true/false becomes a BoolValue. Anything else must be a whole number in
        // Int range: 42 gives IntegerValue(42), while 1.5 or null throws.
        return when {
            primitive.isString -> FeatureValue.StringValue(primitive.content)
            primitive.booleanOrNull != null -> FeatureValue.BoolValue(primitive.boolean)
            else -> FeatureValue.IntegerValue(primitive.int)
        }
    }

    /**
     * Writes each subclass back as the same kind of primitive, so the type survives a round trip:
     * BoolValue(true) is written as true, not "true".
     */
    override fun serialize(encoder: Encoder, value: FeatureValue) {
        (encoder as JsonEncoder).encodeJsonElement(
            when (value) {
                is FeatureValue.BoolValue -> JsonPrimitive(value.value)
                is FeatureValue.IntegerValue -> JsonPrimitive(value.value)
                is FeatureValue.StringValue -> JsonPrimitive(value.value)
            }
        )
    }
}
