/*
 * Serializable pair of an error code and its description, both required and non-null.
 */
package com.renvalio.checkout.apicheckoutdetails.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Errors(val errorCode: String, val description: String)
