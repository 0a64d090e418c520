/*
 * Serializable model with only a required note string, unlike Note's type field.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class NoteType(val note: String)
