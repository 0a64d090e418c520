/*
 * Serializable issue model where only code is required; the other fields have defaults, so
 * decoding succeeds when they are absent.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Issue(
    val code: String,
    val additionalSpendRequired: Int = 0,
    val currency: String = "",
    val minimumOrderValue: Int = 0,
)
