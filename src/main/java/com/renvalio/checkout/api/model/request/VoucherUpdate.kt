/*
 * Request body that carries a single voucher code; the code is required.
 */
package com.renvalio.checkout.api.model.request

import kotlinx.serialization.Serializable

@Serializable
data class VoucherUpdate(val code: String)
