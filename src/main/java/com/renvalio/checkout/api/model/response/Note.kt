/*
 * Serializable model pairing a type string with a note string, both required.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Note(val type: String, val note: String)
