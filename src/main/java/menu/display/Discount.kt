/*
 * Sealed set of discount kinds that are also BasketMarkers, so a when over Discount must cover
 * WithPercentOff, WithValueOff, FreeItem, Bogof and NoDiscount.
 */
package menu.display

sealed interface Discount : BasketMarker {
    /**
     * Both AmountOff subclasses carry offerId and the qualification flag, so callers can read
     * these without first checking percent versus value.
     */
    sealed class AmountOff : Discount {
        abstract val offerId: String
        abstract val onlyAFewVariationsAreQualified: Boolean

        data class WithPercentOff(
            val discountPercentage: Int,
            override val offerId: String = "",
            override val onlyAFewVariationsAreQualified: Boolean = false,
        ) : AmountOff()

        data class WithValueOff(
            val discountAmount: Int,
            override val offerId: String = "",
            override val onlyAFewVariationsAreQualified: Boolean = false,
        ) : AmountOff()
    }

    /**
     * maxRedemptions is nullable and defaults to null, as in Bogof.
     */
    data class FreeItem(
        val discountedItemName: String = "",
        val maxRedemptions: Int? = null,
        val onlyAFewVariationsAreQualified: Boolean = false,
    ) : Discount

    data class Bogof(
        val maxRedemptions: Int? = null,
        val onlyAFewVariationsAreQualified: Boolean = false,
    ) : Discount

    object NoDiscount : Discount
}
