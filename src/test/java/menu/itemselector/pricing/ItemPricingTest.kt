/*
 * Checks the item selector's price maths. ItemPriceCalculator applies one AmountOff discount to a
 * price. ComplexItemPriceCalculator builds on it, using ItemLevelDiscountsForVariation and basket
 * markers keyed by variation id to price items with variations. Plain JUnit with no Android. Every
 * comparison uses a delta of 0.0, so the doubles must match exactly.
 */
package menu.itemselector.pricing

import app.menu.domain.DomainItem
import app.menu.domain.DomainItemVariation
import app.menu.domain.DomainNutritionalInfo
import app.menu.domain.DomainServings
import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage.ItemLevelDiscount
import menu.data.CalorieUnit
import menu.display.BasketMarker
import menu.display.Discount
import menu.display2.PriceDiscountCalculator
import menu.display2.PriceDiscounter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The item selector's prices under item-level offers. */
class ItemPricingTest {

    private val itemPrice = ItemPriceCalculator(PriceDiscountCalculator(), PriceDiscounter())
    /**
     * The complex calculator reuses the same item calculator, so both tests see the same discount
     * rules.
     */
    private val complexPrice = ComplexItemPriceCalculator(itemPrice, ItemLevelDiscountsForVariation())

    @Test
    fun percentOffRoundsTheDiscountBeforeSubtracting() {
        // 15% of 19.99 is 2.9985, which rounds to 3.00 and leaves 16.99. Subtracting the unrounded
        // amount would give 16.9915.
        assertEquals(16.99, itemPrice.calculatePrice(Discount.AmountOff.WithPercentOff(15), 19.99), 0.0)
    }

    @Test
    fun valueOffIsInHundredthsAndNeverBelowZero() {
        // 250 hundredths is 2.50 off 10.0, giving 7.5. 2000 hundredths is 20.00, more than the
        // price, so the result is held at 0.0.
        assertEquals(7.5, itemPrice.calculatePrice(Discount.AmountOff.WithValueOff(250), 10.0), 0.0)
        assertEquals(0.0, itemPrice.calculatePrice(Discount.AmountOff.WithValueOff(2000), 10.0), 0.0)
    }

    @Test
    fun complexItemTakesTheDiscountedCheapestQualifiedVariationWhenItIsLowest() {
        val offer = Discount.AmountOff.WithPercentOff(25, offerId = "offer-1")
        // Markers are keyed by variation id. Only "large" carries a marker for offer-1, so "small"
        // does not qualify.
        val markers = linkedMapOf<String, List<BasketMarker>>("large" to listOf(ItemLevelDiscount.WithPercentOff(25, "offer-1")))
        val item = item(variation("small", 8.0), variation("large", 10.0))

        // Large at 10.0 with 25% off is 7.5, below the item's own 8.5, so 7.5 is shown. The
        // cheaper small variation at 8.0 is ignored because it does not qualify.
        assertEquals(7.5, complexPrice.calculateComplexItemPrice(item, offer, markers), 0.0)
    }

    @Test
    fun complexItemKeepsItsPriceWhenTheDiscountIsNotLowerOrNothingQualifies() {
        val offer = Discount.AmountOff.WithPercentOff(10, offerId = "offer-1")
        val item = item(variation("small", 8.0), variation("large", 10.0))
        val otherOffer = linkedMapOf<String, List<BasketMarker>>("large" to listOf(ItemLevelDiscount.WithPercentOff(10, "offer-2")))
        val qualified = linkedMapOf<String, List<BasketMarker>>("large" to listOf(ItemLevelDiscount.WithPercentOff(10, "offer-1")))

        // Large at 10.0 with 10% off is 9.0, which is not below 8.5, so the item price stays.
        assertEquals(8.5, complexPrice.calculateComplexItemPrice(item, offer, qualified), 0.0)
        // The marker names offer-2, not offer-1, so no variation qualifies and 8.5 stays.
        assertEquals(8.5, complexPrice.calculateComplexItemPrice(item, offer, otherOffer), 0.0)
    }

    /**
     * Only id, name and price vary between variations; the other fields are empty or null.
     */
    private fun variation(id: String, price: Double) = DomainItemVariation(
        id = id,
        name = id,
        basePrice = price,
        isDisplayable = true,
        modifierGroups = emptyList(),
        dealGroups = emptyList(),
        nutritionalInfo = DomainNutritionalInfo(""),
        numberOfServings = DomainServings(""),
        initialProductInformation = null,
    )

    /**
     * The 8.5 here is the item's own price that any discounted variation must beat. isComplex and
     * hasVariablePrice are true for a multi-variation item.
     */
    private fun item(vararg variations: DomainItemVariation) = DomainItem(
        id = "pizza",
        type = "menuItem",
        name = "Pizza",
        description = null,
        price = 8.5,
        labels = emptyList(),
        isComplex = true,
        variations = variations.toList(),
        images = emptyList(),
        energyContent = "",
        numberOfServings = "",
        hasVariablePrice = true,
        hasVariableEnergyContent = false,
        hasVariableServings = false,
        energyUnits = CalorieUnit.values().first(),
        initialProductInformation = null,
    )
}
