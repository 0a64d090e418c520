/*
 * A table identified by its number, which is kept as a string.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Table(val number: String)
