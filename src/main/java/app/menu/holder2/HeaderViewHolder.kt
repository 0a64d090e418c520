/*
 * Implements MenuHeaderView by changing the visibility, text and click handlers of views inside a
 * LandingPageHeaderBinding, with no state of its own beyond the binding. Most header-info setters
 * show the shared flexLayout container before filling their child view, but the hide methods leave
 * that container as it is. The two stamp-card widgets, the counter-style offer and the info
 * prompt, are used one at a time: each stamp-card show method hides the other widget first. Click
 * lambdas are stored on the views, so calling a setter again replaces the earlier handler.
 */
package app.menu.holder2

import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import app.format.PriceFormatter
import app.menu.basket.MenuHeaderView
import app.menu.binding.LandingPageHeaderBinding
import app.res.R
import app.res.applyMoreInfoStyle
import app.text.TextResource
import app.text.resolveString
import views.hide
import views.show
import com.renvalio.menu.model.DisplayDeliveryInfoText
import data.stampcard.ProgressState
import data.stampcard.ProgressState.InProgress
import data.stampcard.ProgressState.Reward
import kotlinx.coroutines.CoroutineScope
import menu.logging.MenuLogger
import offers.OfferResult
import tellenia.R as StampCardR

/**
 * Being a data class, equals and hashCode are generated from all five constructor properties, so
 * two holders compare equal when they share the same binding and collaborators.
 */
data class HeaderViewHolder(
    private val binding: LandingPageHeaderBinding,
    private val moneyFormatter: PriceFormatter,
    private val eventLogger: EventLogger,
    private val coroutineScope: CoroutineScope,
    private val menuLogger: MenuLogger,
) : ViewHolderBase(binding.root), MenuHeaderView {
    /**
     * Shows the restaurant tag with the given text; hideOverride is the call that hides this same
     * view again.
     */
    override fun setText(text: String) {
        binding.restaurantTag.visibility = View.VISIBLE
        binding.restaurantTag.text = text
    }

    override fun hideNote() {
        binding.menuNoteContainer.root.visibility = View.GONE
    }

    /**
     * Hides both stamp-card widgets, so neither the progress counter nor the no-card prompt
     * remains visible.
     */
    override fun hideDialog() {
        binding.menuLandingStampCardOffer.hide()
        binding.menuLandingStampCardInfoOffer.hide()
    }

    override fun showNote(description: String) {
        binding.menuNoteContainer.root.visibility = View.VISIBLE
        binding.menuNoteContainer.note.text = description
    }

    /**
     * The spacer is shown together with the button, and hideValviVan hides both, so the two always
     * change visibility as a pair.
     */
    override fun setValviVanLabel(text: TextResource) {
        binding.valviVanButton.show()
        binding.valviVanButton.text = text.resolveString(binding.root.resources)
        binding.groupOrderButtonSpacer.show()
    }

    override fun setValviVanClickListener(clickListener: () -> Unit) {
        binding.valviVanButton.setOnClickListener { clickListener() }
    }

    override fun hideValviVan() {
        binding.valviVanButton.hide()
        binding.groupOrderButtonSpacer.hide()
    }

    /**
     * depositTextId is passed to setText(Int), so it must be a string resource id, not a number to
     * display.
     */
    override fun showDeposit(depositTextId: Int) {
        binding.calorieIntakeContainer.root.visibility = View.VISIBLE
        binding.calorieIntakeContainer.calorieIntake.setText(depositTextId)
    }

    override fun hideOverride() {
        binding.restaurantTag.visibility = View.GONE
    }

    /**
     * Replaces only the top margin with search_decreased_margin and keeps the other three margins;
     * the cast throws ClassCastException if the view's layout params are not MarginLayoutParams.
     */
    override fun showSearch(clickListener: () -> Unit) {
        binding.searchTextView.apply {
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                val topMargin = resources.getDimensionPixelSize(R.dimen.search_decreased_margin)
                setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            }
            visibility = View.VISIBLE
            setOnClickListener { clickListener() }
        }
    }

    override fun hideSearch(clickListener: () -> Unit) {
        binding.searchTextView.apply {
            visibility = View.VISIBLE
            setOnClickListener { clickListener() }
        }
    }

    override fun hideAddedFee() {
        binding.headerInfo.lightningAddedFeesTextView.hide()
    }

    override fun hideOneAppHeader() {
        binding.headerInfo.lightningNewBadge.visibility = View.GONE
    }

    override fun hideSearchAndFee() {
        binding.searchTextView.visibility = View.GONE
    }

    /**
     * Hides the counter widget and fills the info widget with the no-stamp-card title and link
     * texts; the click listener is passed through unchanged.
     */
    override fun showDismissPrompt(clickListener: () -> Unit) {
        binding.menuLandingStampCardOffer.hide()
        binding.menuLandingStampCardInfoOffer.apply {
            setTitle(itemView.context.resources.getString(StampCardR.string.stamp_card_menu_widget_no_stampcard_title))
            setLinkText(itemView.context.resources.getString(StampCardR.string.stamp_card_menu_widget_no_stampcard_cta))
            setOnClick(clickListener)
            show()
        }
    }

    /**
     * Hands the OfferResult to the carousel view before making it visible.
     */
    override fun showOffers(offersCarouselMode: OfferResult) {
        binding.menuLandingOffers.apply {
            setOffersCarouselMode(offersCarouselMode)
            show()
        }
    }

    /**
     * Remaining stamps are computed as 5 minus stampCount; with stampCount 3 the call-to-action
     * plural gets quantity 2, the description plural gets quantity 3, and the content description
     * reads "description, label.". The click hands back the same InProgress state.
     */
    override fun showOptionChoice(stampCard: InProgress, clickListener: (ProgressState) -> Unit) {
        val stampsCount = stampCard.data.stampCount
        binding.menuLandingStampCardInfoOffer.hide()
        val (offerLabel, contentDescription) = itemView.context.resources.run {
            Pair(
                getQuantityString(StampCardR.plurals.stamp_card_menu_widget_in_progress_cta, 5 - stampsCount, 5 - stampsCount),
                getQuantityString(
                    StampCardR.plurals.stamp_card_menu_widget_in_progress_cd, stampsCount, stampsCount
                )
            )
        }
        binding.menuLandingStampCardOffer.apply {
            setStampsCount(stampsCount)
            setText(offerLabel)
            setOnClick { clickListener(stampCard) }
            setInputContentDescription("$contentDescription, $offerLabel.")
            show()
        }
    }

    override fun hideCuisines() {
        binding.headerInfo.lightningCuisines.hide()
    }

    /**
     * Shows flexLayout as well, because the cuisines view sits inside it; hideCuisines does not
     * hide flexLayout.
     */
    override fun showCuisines(cuisines: String) {
        binding.headerInfo.apply {
            flexLayout.show()
            lightningCuisines.show()
            lightningCuisines.text = cuisines
        }
    }

    /**
     * The text is resolved with the root view's resources; apply returns the same view, so show()
     * is called on it after the text is set.
     */
    override fun setFormattedText(serviceFeeText: TextResource) {
        binding.headerInfo.apply {
            flexLayout.show()
            lightningVariableServiceFeeTextView
                .apply { text = serviceFeeText.resolveString(binding.root.resources) }
                .show()
        }
    }

    override fun hideServiceFee() {
        binding.headerInfo.lightningVariableServiceFeeTextView.visibility = View.GONE
    }

    override fun hideDeliveryInfo() {
        binding.headerInfo.lightningDeliveryInfo.hide()
    }

    /**
     * Turns off only the icon flag; the delivery-info view keeps its visibility, value and label.
     */
    override fun clearDeliveryInfo() {
        binding.headerInfo.lightningDeliveryInfo.showDeliveryInfoIcon = false
    }

    /**
     * Sets a fixed added-fees string; the tap handler is attached separately through
     * showAddedFeeInfo, so the two calls can come in either order.
     */
    override fun showAddedFee() {
        binding.headerInfo.apply {
            flexLayout.show()
            lightningAddedFeesTextView.apply {
                text = itemView.context.getString(R.string.menu_added_fees_apply)
            }
            lightningAddedFeesTextView.show()
        }
    }

    override fun showAddedFeeInfo(clickListener: () -> Unit) {
        binding.headerInfo.lightningAddedFeesTextView.setOnClickListener { clickListener() }
    }

    override fun showOneAppHeader() {
        binding.headerInfo.apply {
            flexLayout.show()
            lightningNewBadge.visibility = View.VISIBLE
        }
    }

    /**
     * Fills lightningMinimumOrder with the minimum-order value and label, not
     * lightningDeliveryInfo, and hides offerAndTagSpacing.
     */
    override fun showDeliveryInfo(deliveryInfoTexts: DisplayDeliveryInfoText) {
        binding.offerAndTagSpacing.hide()
        binding.headerInfo.apply {
            flexLayout.show()
            lightningMinimumOrder.apply {
                show()
                value = deliveryInfoTexts.minimumOrder
                label = deliveryInfoTexts.minimumOrderLabel
            }
        }
    }

    /**
     * Fills lightningDeliveryInfo with the delivery-fee value and label and stores the click
     * listener on that view.
     */
    override fun showDeliveryInfoWithAction(deliveryInfoTexts: DisplayDeliveryInfoText, clickListener: () -> Unit) {
        binding.offerAndTagSpacing.hide()
        binding.headerInfo.apply {
            flexLayout.show()
            lightningDeliveryInfo.apply {
                show()
                value = deliveryInfoTexts.deliveryFee
                label = deliveryInfoTexts.deliveryFeeLabel
                deliveryInfoClickListener = clickListener
            }
        }
    }

    /**
     * numberOfRatings is narrowed with toInt(), so counts above Int.MAX_VALUE wrap around. The bar
     * shows the count without underline or maximum rating, while the separate button carries the
     * reviews click and uses formattedRating as its accessibility description.
     */
    override fun showRatings(
        ratingFraction: Float,
        numberOfRatings: Long,
        formattedRating: String,
        reviewsClickListener: () -> Unit,
        limitNumberOfRating: Boolean
    ) {
        binding.headerInfo.apply {
            flexLayout.show()
            lightningRatingBar.apply {
                visibility = View.VISIBLE
                this.numberOfRatings = numberOfRatings.toInt()
                this.ratingFraction = ratingFraction
                hasUnderLine = false
                hideNumberOfRatings = false
                hideMaxRating = true
                this.limitNumberOfRating = limitNumberOfRating
            }
            lightningRatingButton.apply {
                visibility = View.VISIBLE
                setOnClickListener { reviewsClickListener() }
                contentDescription = formattedRating
            }
        }
    }

    /**
     * Hides both the bar and the button that showRatings makes visible.
     */
    override fun showNoRatings() {
        binding.headerInfo.apply {
            lightningRatingBar.visibility = View.GONE
            lightningRatingButton.visibility = View.GONE
        }
    }

    /**
     * phoneNumber and allergenUrl are captured when this is called and passed back to
     * clickListener on each tap.
     */
    override fun showAllergens(phoneNumber: String, allergenUrl: String, clickListener: (String, String) -> Unit) {
        binding.offerAndTagSpacing.hide()
        binding.headerInfo.apply {
            flexLayout.show()
            lightningAllergensInformation.apply {
                show()
                applyMoreInfoStyle()
                setOnClickListener { clickListener(phoneNumber, allergenUrl) }
            }
        }
    }

    /**
     * Shows a full card by fixing the stamp count at 5 and using the filled texts, whatever
     * stampCount the InProgress state holds.
     */
    override fun showAdjustmentDialog(stampCard: InProgress, clickListener: (ProgressState) -> Unit) {
        binding.menuLandingStampCardInfoOffer.hide()
        binding.menuLandingStampCardOffer.apply {
            setStampsCount(5)
            setText(itemView.context.resources.getString(StampCardR.string.stamp_card_menu_widget_filled_cta))
            setOnClick { clickListener(stampCard) }
            setInputContentDescription(itemView.context.getString(StampCardR.string.stamp_card_menu_widget_filled_cd))
            show()
        }
    }

    /**
     * The reward value is formatted without a currency symbol and inserted into the reward
     * call-to-action string; the counter shows 5 stamps.
     */
    override fun showOptionSheet(stampCard: Reward, clickListener: (ProgressState) -> Unit) {
        binding.menuLandingStampCardInfoOffer.hide()
        binding.menuLandingStampCardOffer.apply {
            setStampsCount(5)
            setText(itemView.context.resources.getString(StampCardR.string.stamp_card_menu_widget_reward_cta, moneyFormatter.formatPriceWithoutSymbol(stampCard.data.value)))
            setOnClick { clickListener(stampCard) }
            setInputContentDescription(itemView.context.getString(StampCardR.string.stamp_card_menu_widget_reward_cd))
            show()
        }
    }

    override fun hideOffers() {
        binding.menuLandingOffers.hide()
    }
}
