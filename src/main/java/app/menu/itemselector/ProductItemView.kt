/*
 * Display contract that ProductItemBinder fills for one menu item. It also inherits the
 * MoreInfoView and DsaReportView contracts that the more-info and content-report binders use.
 */
package app.menu.itemselector

import app.image.ImageLoader
import com.renvalio.menu.ui.widget.Labels

interface ProductItemView : MoreInfoView, DsaReportView {
    fun setPrice(price: String)

    /**
     * ProductItemBinder passes either the plain formatted price or, when a pre-discount price
     * exists, the discount description.
     */
    fun setPriceText(priceDiscountDescription: String)

    fun setName(name: String)

    fun setDescription(description: String?)
    fun setCaloriesText(calories: String)

    fun setStrikethroughPrice(beforePrice: String)

    fun addLabel(
        label: Labels.Type,
        iconographyFormatFactory: ImageLoader
    )

    fun showAlcoholLabel()

    fun hideLabels()

    fun hideFavouriteAndAllergenInformation()

    fun showUnavailable()

    fun showDishImage(imageUrl: String)

    fun showDishImageLarge(imageUrl: String)

    fun showDishImageWithPlaceholder(imageUrl: String, restaurantId: String)

    fun showNoImage()

    /**
     * Receives the title and its footnote. For mix-and-match offers both arguments are the same
     * string.
     */
    fun setTitleAndFootnote(title: String, footnote: String)

    fun hideOfferLabel()

    fun hideOfferFootnote()

    fun setOfferFootnoteText(footnote: String?)

    fun hideDescription()

    fun hideStrikethroughPrice()

    fun showApprovedAgeVerification()

    fun hideApproveAgeVerification()

    fun hideAllergenInformation()
}
