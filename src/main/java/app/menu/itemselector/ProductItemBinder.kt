/*
 * Fills one Header menu item into a ProductItemView through a fixed series of bind steps. Strings
 * come from context resources, while prices, calories, discount amounts and images go to the
 * injected formatters and loader. The offer type picks which label branch runs. A shared footnote
 * resolver checks the discount subtype, the redemption cap and variation qualification in priority
 * order, and it feeds both the standalone footnote and the label footnotes through a generic
 * action callback. The strikethrough step near the end reuses the price string built at the start
 * of bind.
 */
package app.menu.itemselector

import android.content.Context
import android.content.res.Configuration
import app.discounttype.DiscountType
import app.featureflags.ApprovedAgeVerificationMenuFeature
import app.format.PriceFormatter
import app.image.ImageLoader
import app.menu.basket.PriceDiscountFormatter
import app.menu.basket2.DiscountFormatter
import app.menu.productinfo.InitialProductInfoFormatter
import app.menu.offerlogging.OfferLogDescriptions
import app.menu.offerlogging.OfferLogEvent
import app.menu.offerlogging.OfferLogPlace
import app.menu.offerlogging.OfferLogger
import app.res.R
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.ui.widget.Labels
import feature.flags2.FeatureFlag
import app.featureflags.FeatureFlagManager
import menu.display.Discount
import menu.display.Discount.AmountOff
import menu.display.Discount.Bogof
import menu.display.Discount.FreeItem as FreeItemDiscount
import menu.display.MenuItem2
import menu.display.MenuItem2.Header
/**
 * Fills a ProductItemView from a Header menu item: name, price, description, labels, image,
 * calories, offer label and footnote, and strikethrough price. Every offer label it shows and
 * every discounted price is logged through logOffer.
 */
class ProductItemBinder(
    private val moneyFormatter: PriceFormatter,
    private val context: Context,
    private val iconographyFormatFactory: ImageLoader,
    private val initialProductInfoFormatter: InitialProductInfoFormatter,
    private val resolveContentDescriptionForPrices: PriceDiscountFormatter,
    private val formatItemLevelDiscountWithValueOff: DiscountFormatter,
    private val moreInfoBinder: MoreInfoBinder,
    private val featureFlagManager: FeatureFlagManager,
    private val approvedAgeVerificationMenuFeature: ApprovedAgeVerificationMenuFeature,
    private val logOffer: OfferLogger,
    private val contentReportBinder: DsaReportBinder
) {

    /**
     * Order matters because the price string built here is passed to bindStrikethroughPrice. That
     * step sets the price text to either this string or a discount description, depending on
     * whether a pre-discount price exists.
     */
    fun bind(
        data: Header,
        view: ProductItemView,
        moreInfoClickListener: (MenuItem2) -> Unit,
        allergenInfoClickListener: () -> Unit
    ) {
        view.setName(data.name)
        // Variable-priced items wrap the formatted base price in the from_value template, and
        // fixed-price items show the formatted base price as is.
        val price = if (data.hasVariablePrice) {
            context.resources.getString(R.string.from_value, moneyFormatter.formatPrice(data.basePrice, true))
        } else {
            moneyFormatter.formatPrice(data.basePrice, true)
        }
        view.setPrice(price)
        when {
            // isNullOrEmpty treats null and "" alike, so a whitespace-only description is still
            // set.
            data.description.isNullOrEmpty() -> view.hideDescription()
            else -> view.setDescription(data.description)
        }
        bindOfferType(data, view)
        // Alcohol is left out of the generic labels because it gets its own label and may trigger
        // the age-verification prompt.
        data.labels.filter { it != Labels.Type.Alcohol }
            .forEach { view.addLabel(it, iconographyFormatFactory) }
        val isAlcoholic = data.labels.contains(Labels.Type.Alcohol)
        if (isAlcoholic) view.showAlcoholLabel() else view.hideLabels()
        view.setApprovedAgeFlag(isAlcoholic)
        // In landscape no image is loaded, whatever images the item carries.
        if (isLandscape) view.showNoImage() else bindDishImage(view, data)
        bindCaloriesAndServings(view, data)
        bindOfferMessage(view, data.offerMessage)
        when {
            // Complex items are marked unavailable. Every other item has its favourite and
            // allergen information hidden instead.
            data.isComplex -> view.showUnavailable()
            else -> {
                view.hideFavouriteAndAllergenInformation()
                view.hideAllergenInformation()
            }
        }
        // The second argument is true only when the item has no variations.
        moreInfoBinder.bind(
            view,
            !data.hasVariations,
            data,
            moreInfoClickListener,
            allergenInfoClickListener
        )
        bindStrikethroughPrice(view, data, price)
        contentReportBinder.bind(view, data)
    }

    /**
     * Age verification shows only when the item is alcoholic and the feature is enabled. Any other
     * combination hides it.
     */
    private fun ProductItemView.setApprovedAgeFlag(isAlcoholic: Boolean) {
        if (isAlcoholic && approvedAgeVerificationMenuFeature.isEnabled()) {
            showApprovedAgeVerification()
        } else {
            hideApproveAgeVerification()
        }
    }

    private fun bindDishImage(
        view: ProductItemView,
        data: Header
    ) {
        // The aspect-ratio flag only chooses between the large and the normal display of the
        // Cloudinaryv2 image. It has no effect on the Cloudinary fallback.
        val dishImageAspectRatioEnabled = featureFlagManager.isEnabled(FeatureFlag.DISH_IMAGE_ASPECT_RATIO)
        // The type match is exact and case-sensitive, and the first matching image wins.
        val dishImage = data.images.firstOrNull { it.type == "Cloudinaryv2" }

        if (dishImage != null) {
            if (dishImageAspectRatioEnabled) {
                view.showDishImageLarge(dishImage.url)
            } else {
                view.showDishImage(dishImage.url)
            }
            // Returning here keeps the Cloudinary fallback from replacing the chosen image.
            return
        }

        // The fallback is used only when no Cloudinaryv2 image exists. It is shown with a
        // placeholder keyed by the restaurant id, and with neither image type present the view
        // shows no image.
        val placeholderImage = data.images.firstOrNull { it.type == "Cloudinary" }

        if (placeholderImage != null) {
            view.showDishImageWithPlaceholder(placeholderImage.url, data.restaurantId)
        } else {
            view.showNoImage()
        }
    }

    private fun bindCaloriesAndServings(
        view: ProductItemView,
        data: Header
    ) {
        val initialProductInformation = data.initialProductInformation
        val caloriesAndServings = data.caloriesAndServings
        val calories =
            initialProductInfoFormatter.format(initialProductInformation, caloriesAndServings, context.resources)

        // Unlike CaloriesBinder, a blank result does not hide the calories text. The view is
        // simply left unchanged.
        if (calories.isNotBlank()) view.setCaloriesText(calories)
    }

    private fun bindOfferMessage(
        view: ProductItemView,
        offerMessage: Discount
    ) {
        // The standalone footnote is wrapped in the star-prefix template. This matches the starred
        // titles, which get a footnote in the same cases.
        offerMessage.resolveFootnote(
            offerFootnoteExistsAction = { footnote -> view.setOfferFootnoteText(starPrefixOf(footnote)) },
            noOfferFootnoteAction = { view.hideOfferFootnote() }
        )
    }

    /**
     * Builds the footnote for offer labels: the offer text, then ". ", then the resolved footnote.
     * For example, offer text "X" with footnote "Y" gives "X. Y", and with no footnote only "X"
     * remains.
     */
    private fun offerFootnoteText(
        offerMessage: Discount,
        offerText: String
    ) = offerMessage.resolveFootnote(
        offerFootnoteExistsAction = { "$offerText. $it" },
        noOfferFootnoteAction = { offerText }
    )

    // Picks the footnote text for the offer, or falls back when the offer has no footnote
    private fun <T> Discount.resolveFootnote(
        offerFootnoteExistsAction: (String) -> T,
        noOfferFootnoteAction: () -> T
    ) = when {
        // The branches are tried top to bottom. For example, a Bogof with maxRedemptions 2 and
        // restricted variations stops at the second branch and gets the cap text for 2 joined with
        // the addition line, before the cap-only branch can match. FreeItem and Bogof split the
        // same way: cap plus restriction, cap only, restriction only, or neither, which falls to
        // else.
        this is FreeItemDiscount &&
                maxRedemptions != null &&
                onlyAFewVariationsAreQualified ->
            applyWithMaxRedemptionsFootnote(
                maxRedemptions,
                offerFootnoteExistsAction
            )

        this is Bogof &&
                maxRedemptions != null &&
                onlyAFewVariationsAreQualified ->
            applyWithMaxRedemptionsFootnote(
                maxRedemptions,
                offerFootnoteExistsAction
            )

        this is FreeItemDiscount &&
                maxRedemptions != null ->
            applyWithMaxRedemptions(
                maxRedemptions,
                offerFootnoteExistsAction
            )

        this is Bogof &&
                maxRedemptions != null ->
            applyWithMaxRedemptions(
                maxRedemptions,
                offerFootnoteExistsAction
            )

        this is FreeItemDiscount &&
                onlyAFewVariationsAreQualified ->
            applyWithOfferFootnote(offerFootnoteExistsAction)

        this is Bogof &&
                onlyAFewVariationsAreQualified ->
            applyWithOfferFootnote(offerFootnoteExistsAction)

        // An AmountOff always gets a footnote. With restricted variations the addition line comes
        // first, followed by the item-level line; otherwise the item-level line is used alone.
        this is AmountOff &&
                onlyAFewVariationsAreQualified ->
            offerFootnoteExistsAction(
                joinFootnoteLines(offerFootnoteAddition(), itemLevelDiscountFootnote())
            )

        this is AmountOff ->
            offerFootnoteExistsAction(itemLevelDiscountFootnote())
        else ->
            noOfferFootnoteAction()
    }

    private fun <T> applyWithOfferFootnote(
        action: (String) -> T
    ) = action(offerFootnoteAddition())

    private fun itemLevelDiscountFootnote() = context.getString(
        R.string.item_selector_offer_footnote_for_item_level_discount
    )

    private fun <T> applyWithMaxRedemptionsFootnote(
        maxRedemptions: Int,
        action: (String) -> T
    ) = action(maxRedemptionsFootnote(maxRedemptions))

    /**
     * This footnote has two lines: the cap text first, then the general addition line, joined by
     * the addition template.
     */
    private fun maxRedemptionsFootnote(maxRedemptions: Int) = joinFootnoteLines(
        maxRedemptionsText(maxRedemptions),
        offerFootnoteAddition()
    )

    private fun <T> applyWithMaxRedemptions(
        maxRedemptions: Int,
        action: (String) -> T
    ) = action(maxRedemptionsText(maxRedemptions))

    /**
     * The lines are joined through a string resource template, so their order and separator come
     * from resources rather than from code.
     */
    private fun joinFootnoteLines(firstLine: String, secondLine: String) = context.getString(
        R.string.item_selector_offer_footnote_addition_template,
        firstLine,
        secondLine
    )

    private fun maxRedemptionsText(maxRedemptions: Int) = context.getString(
        R.string.item_selector_max_redemptions_template,
        maxRedemptionsQuantityText(maxRedemptions)
    )

    /**
     * maxRedemptions is both the plural selector and the format argument. So 1 and 3 can select
     * different plural forms, and each still shows its own number.
     */
    private fun maxRedemptionsQuantityText(maxRedemptions: Int) = context.resources
        .getQuantityString(
            R.plurals.item_selector_max_redemptions,
            maxRedemptions,
            maxRedemptions
        )

    private fun offerFootnoteAddition() =
        context.getString(R.string.item_selector_offer_footnote_addition)

    private fun starPrefixOf(it: String) =
        context.getString(
            R.string.item_selector_top_offer_message_star_prefix,
            it
        )

    // Without an explicit footnote the title is shown as the footnote too
    private fun ProductItemView.setOfferLabel(title: String, offerType: String, footnote: String = title) {
        // The logged title is the one actually displayed, so it includes the star suffix when one
        // was applied.
        setTitleAndFootnote(title, footnote)
        logOffer(OfferLogEvent(offerType, OfferLogPlace.ITEM_SELECTOR_HEADER_OFFER_LABEL.placeName, title))
    }

    /**
     * A getter, so the orientation is read again on every bind rather than fixed at construction.
     */
    private val isLandscape get() =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun bindBogofOffer(view: ProductItemView, discount: Bogof) {
        val bogof = context.getString(R.string.bogof)
        val title = bogof.applyStarIfQualified(discount.maxRedemptions, discount.onlyAFewVariationsAreQualified)
        // The footnote is built from the unstarred text, so the footnote never carries the suffix
        // that the title gets.
        val footnote = offerFootnoteText(discount, bogof)
        view.setOfferLabel(title, DiscountType.BOGOF.title, footnote)
    }

    private fun bindFreeItemOffer(view: ProductItemView, discount: FreeItemDiscount) {
        val freeItemText = context.getString(R.string.item_selector_top_offer_message)
        val title = freeItemText.applyStarIfQualified(discount.maxRedemptions, discount.onlyAFewVariationsAreQualified)
        val footnote = offerFootnoteText(discount, freeItemText)
        view.setOfferLabel(title, DiscountType.FREE_ITEM.title, footnote)
    }

    /**
     * Used when the discount names its discounted item. The name fills the template argument, and
     * the starring and footnote rules match bindFreeItemOffer.
     */
    private fun bindFreeItemWithName(discount: FreeItemDiscount, view: ProductItemView) {
        val freeItemText = context.getString(
            R.string.item_selector_top_offer_message_with_discounted_item_name,
            discount.discountedItemName
        )
        val title = freeItemText.applyStarIfQualified(discount.maxRedemptions, discount.onlyAFewVariationsAreQualified)
        val footnote = offerFootnoteText(discount, freeItemText)
        view.setOfferLabel(title, DiscountType.FREE_ITEM.title, footnote)
    }

    /**
     * The star condition matches resolveFootnote for FreeItem and Bogof: a starred title gets a
     * footnote there, and an unstarred one falls through to no footnote.
     */
    private fun String.applyStarIfQualified(maxRedemptions: Int?, onlyAFewVariationsAreQualified: Boolean) =
        when {
            maxRedemptions != null || onlyAFewVariationsAreQualified -> addStarSuffix()
            else -> this
        }

    private fun String.addStarSuffix() = context.getString(R.string.item_selector_top_offer_message_star_suffix, this)

    /**
     * Mix-and-match is checked only when the item's own offer is none of the four handled types,
     * and hasBogof takes precedence over hasBogoHp. Both mix-and-match labels pass no footnote, so
     * the title doubles as the footnote, and both are logged under the BOGOF_MIX_MATCH type.
     */
    private fun bindOfferType(data: Header, view: ProductItemView) {
        when (val offer = data.offerMessage) {
            is FreeItemDiscount -> when {
                offer.discountedItemName.isNotBlank() -> bindFreeItemWithName(offer, view)
                else -> bindFreeItemOffer(view, offer)
            }

            is Bogof -> bindBogofOffer(view, offer)
            is AmountOff.WithPercentOff -> view.addItemLevelDiscountPercent(offer)
            is AmountOff.WithValueOff -> view.addItemLevelDiscountValueOff(offer)
            else -> when {
                data.mixAndMatch.hasBogof -> {
                    val bogof = context.getString(R.string.bogof)
                    view.setOfferLabel(bogof, DiscountType.BOGOF_MIX_MATCH.title)
                }

                data.mixAndMatch.hasBogoHp -> {
                    val bogohp = context.getString(R.string.bogohp)
                    view.setOfferLabel(bogohp, DiscountType.BOGOF_MIX_MATCH.title)
                }

                else -> view.hideOfferLabel()
            }
        }
    }

    private fun ProductItemView.addItemLevelDiscountValueOff(
        discount: AmountOff.WithValueOff
    ) {
        // The amount is formatted by the injected DiscountFormatter and then placed into the
        // shared item-level template.
        val baseMessage = context.getString(R.string.item_selector_top_offer_message_for_item_level_discount,
            formatItemLevelDiscountWithValueOff.formatDiscount(discount.discountAmount))
        // Item-level discount titles are always starred, whatever the redemption or variation
        // data.
        val title = baseMessage.addStarSuffix()
        val footnote = offerFootnoteText(discount, baseMessage)
        setOfferLabel(title, DiscountType.ITEM_LEVEL_DISCOUNT.title, footnote)
    }

    private fun ProductItemView.addItemLevelDiscountPercent(
        discount: AmountOff.WithPercentOff
    ) {
        // The percentage first goes through its own template and is then nested in the same
        // item-level template used for value-off.
        val baseMessage = context.getString(R.string.item_selector_top_offer_message_for_item_level_discount,
            context.getString(R.string.category_offer_message_for_item_level_discount_percent, discount.discountPercentage))
        val title = baseMessage.addStarSuffix()
        val footnote = offerFootnoteText(discount, baseMessage)
        setOfferLabel(title, DiscountType.ITEM_LEVEL_DISCOUNT.title, footnote)
    }

    private fun bindStrikethroughPrice(
        view: ProductItemView,
        data: Header,
        formattedPrice: String
    ) {
        when (data.priceBeforeDiscount) {
            // No pre-discount price means no strikethrough, and the plain formatted price becomes
            // the price text.
            null -> {
                view.hideStrikethroughPrice()
                view.setPriceText(formattedPrice)
            }

            else -> {
                // The before price is formatted without a currency symbol. The price text is then
                // replaced by a description built from both formatted strings and both raw
                // amounts.
                val beforePrice = moneyFormatter.formatPriceWithoutSymbol(data.priceBeforeDiscount)
                val priceDiscountDescription = resolveContentDescriptionForPrices.formatDiscountDescription(
                    beforePrice,
                    formattedPrice,
                    data.priceBeforeDiscount,
                    data.basePrice
                )
                view.setStrikethroughPrice(beforePrice)
                view.setPriceText(priceDiscountDescription)
                // Each strikethrough shown is logged under the item-level discount type, with the
                // before price as its text.
                logOffer(
                    OfferLogEvent(
                        DiscountType.ITEM_LEVEL_DISCOUNT.title,
                        OfferLogPlace.ITEM_SELECTOR_HEADER_STRIKETHROUGH_PRICE.placeName,
                        beforePrice,
                        OfferLogDescriptions.strikethroughDescription(formattedPrice, beforePrice)
                    )
                )
            }
        }
    }
}
