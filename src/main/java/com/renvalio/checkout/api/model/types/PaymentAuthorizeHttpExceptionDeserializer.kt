/*
 * Gson deserializer that turns an authorisation error body into a PaymentAuthorizeFaultError,
 * unwrapping a top-level "fault" member when present and otherwise reading the whole element as
 * the fault.
 */
package com.renvalio.checkout.api.model.types

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.renvalio.checkout.api.model.types.PaymentAuthorizeFailure.PaymentAuthorizeError
import com.renvalio.checkout.api.model.types.PaymentAuthorizeFailure.PaymentAuthorizeFaultError
import java.lang.reflect.Type

class PaymentAuthorizeHttpExceptionDeserializer : JsonDeserializer<PaymentAuthorizeFailure> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PaymentAuthorizeFailure {
        val jsonObject = json?.asJsonObject
        // For {"fault":{"faultId":"a"}} the inner object is read; for {"faultId":"a"} the root
        // object is. A null context or a null result from it falls back to PaymentAuthorizeError
        // with no fault.
        return if (jsonObject != null && jsonObject.has("fault")) {
            context?.deserialize<PaymentAuthorizeFailure>(jsonObject.get("fault"), PaymentAuthorizeFaultError::class.java)
                ?: PaymentAuthorizeError(fault = null)
        } else {
            context?.deserialize<PaymentAuthorizeFailure>(json, PaymentAuthorizeFaultError::class.java)
                ?: PaymentAuthorizeError(fault = null)
        }
    }
}
