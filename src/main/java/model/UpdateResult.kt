package model

import checkoutmodel.VoucherErrorReason
import checkoutmodel.VoucherStatusType
import com.renvalio.checkout.api.model.response.CheckoutUpdateResponse
import com.renvalio.checkout.api.model.response.Issue

/**
 * The outcome of an update to a checkout: the order id once an order was created (empty when none
 * was), the issues the server found, and for a voucher update the voucher's code, amount, status,
 * the reason it can't be redeemed and its spend threshold. The server's response is kept whole.
 */
data class UpdateResult(
    val orderId: String = "",
    val issues: List<Issue> = emptyList(),
    val voucherCode: String = "",
    val voucherAmount: Double = 0.0,
    val voucherStatus: VoucherStatusType? = null,
    val voucherRedemptionReason: VoucherErrorReason? = null,
    val voucherThreshold: Int = 0,
    val checkoutUpdateResponse: CheckoutUpdateResponse? = null
)
