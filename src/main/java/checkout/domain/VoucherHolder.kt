package checkout.domain

/**
 * The voucher a checkout holds, with the status code the checkout API gave it.
 */
class VoucherHolder(val voucher: Voucher?) {

    class Voucher(val code: String, val status: Status?)

    class Status(val code: String)
}
