package basket

import checkoutmodel.VoucherStatusType
import domain.PaymentOption

/**
 * The active basket as checkout reads it after an update: whether it is still active, the voucher
 * applied to it (with its status), the payment option chosen and the checkout's options, whose
 * applicable vouchers are the codes the basket accepts.
 */
data class ActiveBasketQuery(
    val isActive: Boolean,
    val appliedVoucher: AppliedVoucher?,
    val paymentOption: PaymentOption?,
    val checkoutOptionsResponse: CheckoutOptions?
) {

    data class AppliedVoucher(val code: String, val status: VoucherStatusType?)

    data class CheckoutOptions(val vouchers: Vouchers?)

    data class Vouchers(val applicable: List<ApplicableVoucher>?)

    data class ApplicableVoucher(val code: String)
}
