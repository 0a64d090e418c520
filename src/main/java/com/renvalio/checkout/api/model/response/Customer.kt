/*
 * Customer name and phone as the checkout returns them; each may be absent.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Customer(
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null
)
