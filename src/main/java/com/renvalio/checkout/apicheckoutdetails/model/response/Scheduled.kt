/*
 * Holds a schedule's from and to values as nullable, unparsed strings.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Scheduled(
    val from: String?,
    val to: String?
)
