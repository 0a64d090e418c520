/*
 * Turns a checkout patch value into JSON by choosing the serializer of its concrete class, so the
 * output is that class's object alone; decoding always fails.
 */
package serializers

import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestCustomer
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestCustomerDob
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestFulfilment
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestNotes
import com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestValue
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a patch value as the plain object of its own class, with no type discriminator, as the
 * checkout PATCH expects. Values are only ever sent, so reading one is not supported.
 */
object CheckoutUpdateRequestValueSerializer : KSerializer<CheckoutUpdateRequestValue> {

    /**
     * The descriptor has no elements and only names the type; serialize never writes through it,
     * because each branch delegates the whole value.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.renvalio.checkout.apicheckoutdetails.model.request.CheckoutUpdateRequestValue")

    override fun serialize(encoder: Encoder, value: CheckoutUpdateRequestValue) {
        // As an example, a CheckoutUpdateRequestNotes value matches the fourth branch and is
        // encoded by CheckoutUpdateRequestNotes.serializer(), so its fields appear directly, with
        // no wrapper or class name.
        when (value) {
            is CheckoutUpdateRequestCustomer ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestCustomer.serializer(), value)
            is CheckoutUpdateRequestCustomerDob ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestCustomerDob.serializer(), value)
            is CheckoutUpdateRequestFulfilment ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestFulfilment.serializer(), value)
            is CheckoutUpdateRequestNotes ->
                encoder.encodeSerializableValue(CheckoutUpdateRequestNotes.serializer(), value)
        }
    }

    /**
     * Any decode of this type, including one nested in a larger response, fails with
     * SerializationException instead of yielding a value.
     */
    override fun deserialize(decoder: Decoder): CheckoutUpdateRequestValue =
        throw SerializationException("CheckoutUpdateRequestValue is only written, never read")
}
