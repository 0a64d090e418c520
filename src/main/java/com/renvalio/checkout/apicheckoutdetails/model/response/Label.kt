/*
 * Serializable response model wrapping a single required text string.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Label(
    val text: String,
)
