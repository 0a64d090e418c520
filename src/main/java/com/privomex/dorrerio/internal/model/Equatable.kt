package com.privomex.dorrerio.internal.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive

/**
 * A value a property is tested for (in)equality with, e.g. the country "NZ". The JSON holds it as
 * a plain string or number.
 */
@Serializable(with = EquatableSerializer::class)
internal data class Equatable(val value: String)

internal object EquatableSerializer : KSerializer<Equatable> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Equatable", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Equatable =
        Equatable((decoder as JsonDecoder).decodeJsonElement().jsonPrimitive.content)

    override fun serialize(encoder: Encoder, value: Equatable) = encoder.encodeString(value.value)
}
