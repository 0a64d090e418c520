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
 * A bound a property is ordered against, e.g. the app version "1.2.0". The JSON holds it as a
 * plain string or number.
 */
@Serializable(with = ComparableSerializer::class)
internal data class Comparable(val value: String)

internal object ComparableSerializer : KSerializer<Comparable> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Comparable", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Comparable =
        Comparable((decoder as JsonDecoder).decodeJsonElement().jsonPrimitive.content)

    override fun serialize(encoder: Encoder, value: Comparable) = encoder.encodeString(value.value)
}
