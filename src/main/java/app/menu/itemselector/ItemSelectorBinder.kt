/*
 * Binds one selectable variation row into a ProductDetailView, in this order: click listener,
 * title or more-info entry, badge, price, restriction, availability, calories, offer label, info
 * icon, strikethrough price and loading label. Offer labels and strikethrough prices are sent to
 * the offer logger each time they are shown, so every rebind of such a row logs again. Calories
 * and the info icon are handed to the shared CaloriesBinder and MoreInfoBinder.
 */
package app.menu.itemselector

import com.renvalio.menu.model.DisplayItemSelectorVariationOfferMessage
import app.discounttype.DiscountType
import app.format.PriceFormatter
import app.menu.basket.PriceDiscountFormatter
import app.menu.features.MenuItemSelectorInfoIconFeature
import app.menu.offerlogging.OfferLogDescriptions
import app.menu.offerlogging.OfferLogEvent
import app.menu.offerlogging.OfferLogPlace
import app.menu.offerlogging.OfferLogger
import app.featureflags.FeatureFlagManager
import feature.flags2.FeatureFlag
import menu.display.MenuItem2 as DisplayItemSelector

class ItemSelectorBinder(
        private val moneyFormatter: PriceFormatter,
        private val initialProductInfoBinder: CaloriesBinder,
        private val moreInfoBinder: MoreInfoBinder,
        private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
        private val logOffer: OfferLogger,
        private val itemSelectorVariationOfferTextResolver: OfferMessageProvider,
        private val menuItemSelectorInfoIconFeature: MenuItemSelectorInfoIconFeature,
        private val featureFlagManager: FeatureFlagManager) {

    private fun setLabelVisibility(view: ProductActions, visible: Boolean) {
        // A selected row shows the loading label; any other row hides it.
        if (visible) {
            view.showLoading()
        } else {
            view.hideLoading()
        }
    }

    private fun bindVariationOffer(view: ProductDetailView, data: DisplayItemSelector.Variation) {

        val offerMessage = data.offerMessage

        // Only the free-item and buy-one-get-one messages get a label; any other message,
        // including null, hides it. The two cases read their text from different members of the
        // resolver.
        when(offerMessage) {
            is DisplayItemSelectorVariationOfferMessage.FreeItem -> {
                val offerText = itemSelectorVariationOfferTextResolver.getVariationOfferText()
                view.setInfoText(offerText)

                // Logs the exact text just shown, tagged with the offer type and the
                // variation-label place.
                logOffer(OfferLogEvent(DiscountType.FREE_ITEM.title, OfferLogPlace.ITEM_SELECTOR_VARIATION_OFFER_LABEL.placeName, offerText))
            }
            is DisplayItemSelectorVariationOfferMessage.Bogof -> {
                val offerText = itemSelectorVariationOfferTextResolver.variationOfferMessage
                view.setInfoText(offerText)

                logOffer(OfferLogEvent(DiscountType.BOGOF.title, OfferLogPlace.ITEM_SELECTOR_VARIATION_OFFER_LABEL.placeName, offerText))
            } else -> {
                view.hideInfo()
            }
        }
    }

    private fun bindStrikethroughPrice(view: ProductDetailView, data: DisplayItemSelector.Variation) {
        val formattedActualPrice = moneyFormatter.formatPrice(data.price, true)
        val priceBeforeDiscount = data.priceBeforeDiscount
        // When there is an earlier price, the old price is shown without a currency symbol and the
        // quantity text carries a spoken description of both prices. Without one, the quantity
        // text is just the current price with its symbol.
        if (priceBeforeDiscount != null) {
            val formattedStrikethroughPrice = moneyFormatter.formatPriceWithoutSymbol(priceBeforeDiscount)
            val accessibilityDescription = resolveContentDescriptionForPrices
                    .formatDiscountDescription(formattedStrikethroughPrice, formattedActualPrice, priceBeforeDiscount, data.price)
            view.setDiscountText(formattedStrikethroughPrice)
            view.setQuantityText(accessibilityDescription)

            // Only discounted rows are logged here.
            logOffer(OfferLogEvent(DiscountType.ITEM_LEVEL_DISCOUNT.title, OfferLogPlace.ITEM_SELECTOR_VARIATION_STRIKETHROUGH_PRICE.placeName, formattedStrikethroughPrice,
                    OfferLogDescriptions.strikethroughDescription(formattedActualPrice, formattedStrikethroughPrice)))
        } else {
            view.hideDiscount()
            view.setQuantityText(formattedActualPrice)
        }
    }

    private fun setPriceDetails(view: ProductDetailView, price: Double, isFreeItem: Boolean) {
        // An exact zero price or a free item hides the price label; negative prices are still
        // formatted and shown.
        if (price == 0.00 || isFreeItem) {
            view.hidePriceLabel()
        } else {
            view.setPrice(moneyFormatter.formatPrice(price, true))
        }
    }

    fun bind(data: DisplayItemSelector.Variation, view: ProductDetailView, clickListener: (DisplayItemSelector) -> Unit, moreInfoClickListener: (DisplayItemSelector) -> Unit) {
        view.setClickListener(data, clickListener)
        // Both the flag and the info-icon feature must be on for the name to become a more-info
        // entry; otherwise the name is a plain title.
        if (featureFlagManager.isEnabled(FeatureFlag.MENU_PRODUCT_MORE_INFO) && menuItemSelectorInfoIconFeature.isEnabled()) {
            view.showMoreInfo(data.name) { moreInfoClickListener(data) }
        } else {
            view.showTitle(data.name)
        }
        // The badge shows only on rows that are not selected.
        if (data.isSelected) {
            view.hideBadge()
        } else {
            view.showBadge()
        }
        setPriceDetails(view, data.price, data.isFreeItem)
        if (data.isOffline) {
            view.showRestricted()
        }
        if (data.isShowErrorPrompt) {
            view.showAvailable()
        } else {
            view.hideAvailable()
        }
        initialProductInfoBinder.bindCalories(data.caloriesAndServings, data.initialProductInformation, view)

        bindVariationOffer(view, data)
        // This always passes true for showing the selector, so MoreInfoBinder's early hide branch
        // is never taken from here.
        moreInfoBinder.bind(view, true, data, moreInfoClickListener)
        bindStrikethroughPrice(view, data)

        // Runs last and is keyed on the same selection flag as the badge.
        setLabelVisibility(view, data.isSelected)
    }
}
