package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.Serializable

/**
 * The consumer's wallet: one Data entry per voucher held.
 */
@Serializable
data class VouchersWalletResponse(
    val vouchers: List<Data> = emptyList()
)
