/*
 * Wraps the identifier string of a table, which the JSON must supply.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Table(
    val identifier: String
)
