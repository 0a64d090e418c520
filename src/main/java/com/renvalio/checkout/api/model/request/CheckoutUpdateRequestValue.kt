/*
 * Writes each checkout PATCH value with the serializer of its concrete subclass, so the JSON holds
 * only that subclass's own fields and no type tag. The sealed base class names the custom
 * serializer. serialize picks a subclass serializer by checking the value's type, and deserialize
 * always throws, so these values can be encoded but never decoded.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The value of a checkout PATCH operation, written as the plain object of its own class.
 */
@Serializable(with = CheckoutUpdateRequestValueSerializer::class)
sealed class CheckoutUpdateRequestValue

/**
 * Writes each value without a type discriminator, as the checkout PATCH expects. Values are only
 * sent, never read.
 */
object CheckoutUpdateRequestValueSerializer : KSerializer<CheckoutUpdateRequestValue> {

    /**
     * This descriptor declares no elements; the fields that get written come from the subclass
     * serializer chosen in serialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.renvalio.checkout.api.model.request.CheckoutUpdateRequestValue")

    override fun serialize(encoder: Encoder, value: CheckoutUpdateRequestValue) {
        // A new subclass of CheckoutUpdateRequestValue needs its own branch here to be written.
        when (value) {
            is CheckoutUpdateRequestCustomer ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestCustomer.serializer(), value)
            is CheckoutUpdateRequestCustomerDob ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestCustomerDob.serializer(), value)
            is CheckoutUpdateRequestFulfilment ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestFulfilment.serializer(), value)
            is CheckoutUpdateRequestNotes ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestNotes.serializer(), value)
            is CheckoutUpdateRequestTipping ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestTipping.serializer(), value)
            is CheckoutUpdateRequestVoucher ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestVoucher.serializer(), value)
        }
    }

    /**
     * Decoding anything typed as CheckoutUpdateRequestValue always fails with
     * SerializationException.
     */
    override fun deserialize(decoder: Decoder): CheckoutUpdateRequestValue =
        throw SerializationException("CheckoutUpdateRequestValue is only written, never read")
}
