/*
 * Keeps the promotions' order and copies each field unchanged.
 */
package checkout.customerdetails.mapper

import com.renvalio.checkout.customerdetails.model.Voucher
import discounts.DeliveryFee
import discounts.Discount
import discounts.PercentageDiscount
import discounts.Promotion

/**
 * Maps the customer's wallet promotions to the vouchers the checkout lists, each to its kind.
 */
class VouchersMapper {

    fun map(promotions: List<Promotion>): List<Voucher> = promotions.mapNotNull {
        // Branches are tried from top to bottom, so a promotion that matches several types takes
        // the first one. Any other promotion kind becomes null and mapNotNull drops it, so the
        // result can be shorter than the input. Only DeliveryFee vouchers carry usage and delivery
        // partner.
        when (it) {
            is DeliveryFee -> Voucher.DeliveryFee(it.code, it.currency, it.discount, it.minOrderValue, it.endDate, it.summary, it.usage, it.deliveryPartner)
            is PercentageDiscount -> Voucher.PercentageDiscount(it.code, it.currency, it.discount, it.minOrderValue, it.endDate, it.summary)
            is Discount -> Voucher.Discount(it.code, it.currency, it.discount, it.minOrderValue, it.endDate, it.summary)
            else -> null
        }
    }
}
