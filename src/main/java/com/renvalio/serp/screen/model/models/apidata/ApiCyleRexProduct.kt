/*
 * Serializable product record: identifier, full name and a whole-number Long price.
 */
package com.renvalio.serp.screen.model.models.apidata

import kotlinx.serialization.Serializable

@Serializable
data class ApiCyleRexProduct(
  val productId: String,
  val fullName: String,
  val price: Long,
)
