/*
 * Serializable model that wraps a single required text string for kotlinx.serialization.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Label(val text: String)
