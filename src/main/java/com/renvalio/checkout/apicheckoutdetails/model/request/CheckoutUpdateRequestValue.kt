/*
 * Sealed base for checkout update values, whose encoding goes through a named custom serializer
 * rather than a generated one.
 */
package com.renvalio.checkout.apicheckoutdetails.model.request

import kotlinx.serialization.Serializable
import serializers.CheckoutUpdateRequestValueSerializer

@Serializable(with = CheckoutUpdateRequestValueSerializer::class)
sealed class CheckoutUpdateRequestValue
