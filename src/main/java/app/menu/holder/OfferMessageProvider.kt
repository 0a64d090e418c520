/*
 * Builds offer message strings from string resources through the supplied Context. The
 * max-redemption and item-level discount messages are built in two steps. A base message is
 * resolved first, and it is then passed as an argument, along with any number, into a wrapping
 * format string.
 */
package app.menu.holder

import android.content.Context

/**
 * Provider for Bogof and category offer messages.
 */
class OfferMessageProvider(private val context: Context) {

    fun getBogofMessage(): String {
        return context.getString(app.res.MenuStrings.bogof)
    }

    /**
     * For maxRedemptions 2, the bogof string and 2 fill the two arguments of the shared
     * max-redemptions addition format.
     */
    fun getBogofMaxRedemptionsMessage(maxRedemptions: Int): String {
        val bogofMessage = context.getString(app.res.MenuStrings.bogof)
        return context.getString(
            app.res.MenuStrings.category_offer_max_redemptions_addition,
            bogofMessage,
            maxRedemptions
        )
    }

    fun getCategoryItemOfferMessage(): String {
        return context.getString(app.res.MenuStrings.category_item_offer_message)
    }

    /**
     * Uses the same addition format as getBogofMaxRedemptionsMessage, with the category offer
     * message as its first argument.
     */
    fun getCategoryOfferMaxRedemptionsMessage(maxRedemptions: Int): String {
        val categoryOfferMessage = context.getString(app.res.MenuStrings.category_item_offer_message)
        return context.getString(
            app.res.MenuStrings.category_offer_max_redemptions_addition,
            categoryOfferMessage,
            maxRedemptions
        )
    }

    /**
     * First formats the percentage (for example 15) into its own percent string, then embeds that
     * text in the item-level discount wrapper.
     */
    fun getItemLevelDiscountMessage(discountPercentage: Int): String {
        val discountText = context.getString(
            app.res.MenuStrings.category_offer_message_for_item_level_discount_percent,
            discountPercentage
        )
        return context.getString(
            app.res.MenuStrings.category_item_offer_message_for_item_level_discount,
            discountText
        )
    }

    /**
     * Skips the percent step, so the caller's already formatted text goes straight into the same
     * wrapper.
     */
    fun getItemLevelDiscountMessageFormatted(formattedDiscount: String): String {
        return context.getString(
            app.res.MenuStrings.category_item_offer_message_for_item_level_discount,
            formattedDiscount
        )
    }
}
