/*
 * Fills in the header of a menu item screen: name, prices, description, offer badge, labels, dish
 * image, the info link, an age-verification banner and a link for reporting illegal content. It
 * implements ProductItemView, so a caller drives it through a series of set, show and hide calls.
 * Each call touches only the views it names, so what is on screen is whatever the last calls left
 * there. Dish images load through ImageLoader at fixed pixel sizes, and any failed load fades the
 * image frame out. Two ComposeView hosts get Compose content only when their show methods run.
 */
package app.menu.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.LaunchInDefaultBrowser
import app.design.components.AlertBanner
import app.design.components.MenuItemSelectorDsaReportButton
import app.design.R as DesignR
import app.design.icons.R as IconR
import app.media.image.ImageLoader
import app.image.ImageLoader as IconFactory
import app.media.image.ImageSize
import app.menu.itemselector.ProductItemView
import menu.display.MenuItem2 as DisplayItemSelector
import app.menu.holder.TextViewUtils.hideWithFade
import app.menu.holder.TextViewUtils.setTextAndShow
import app.resource.R
import app.resource.disableAccessibility
import app.theme.JetTheme
import views.hide as setVisibilityGone
import views.show as setVisibilityVisible
import views.strikeThrough as withStrikethroughText
import com.renvalio.menu.ui.widget.Labels

internal class HeaderViewHolder(
    private val imageLoader: ImageLoader,
    private val launchInDefaultBrowser: LaunchInDefaultBrowser,
    itemView: View,
) : BaseViewHolder(itemView), ProductItemView {
    /**
     * Every view is looked up once, at construction, so each of these ids must exist in the layout
     * passed in as itemView.
     */
    private val nameText: TextView = itemView.findViewById(R.id.nameTextView)
    private val alcoholAgeBadge: ImageView = itemView.findViewById(R.id.alcoholAgeBadge)
    private val priceText: TextView = itemView.findViewById(R.id.priceTextView)
    private val priceBeforeDiscountText: TextView = itemView.findViewById(R.id.itemSelectorPriceBeforeDiscount)
    private val descriptionText: TextView = itemView.findViewById(R.id.descriptionTextView)
    private val offerBadge: TextView = itemView.findViewById(R.id.offerBadge)
    private val labels: Labels = itemView.findViewById(R.id.labels)

    private val dishImageFrame: FrameLayout = itemView.findViewById(R.id.dishImageFrameLayout)
    private val dishImage: ImageView = itemView.findViewById(R.id.dishImageView)
    private val divider: View = itemView.findViewById(R.id.divider)
    private val initialProductInfoText: TextView = itemView.findViewById(R.id.initialProductInfoTextView)
    private val headerTextLayout: ConstraintLayout = itemView.findViewById(R.id.headerTextConstraintLayout)
    private val offerFootnoteText: TextView = itemView.findViewById(R.id.offerFootnoteText)
    private val priceDescriptionView: View = itemView.findViewById(R.id.priceDescription)
    private val moreInfoContainer: View = itemView.findViewById(R.id.moreInfoContainer)
    private val moreInfoText: TextView = itemView.findViewById(R.id.moreInfo)
    private val moreInfoIcon: ImageView = itemView.findViewById(R.id.moreInfoIcon)
    /**
     * This host and contentReportLink stay empty until their show methods call setContent; hiding
     * them only changes visibility and leaves their content in place.
     */
    private val ageVerificationWarning: ComposeView = itemView.findViewById(R.id.ageVerificationWarning)
    private val contentReportLink: ComposeView = itemView.findViewById(R.id.contentReportLink)

    /**
     * Despite the name, only the offer badge is filled here: its visible text and, separately, the
     * text read by accessibility services.
     */
    override fun setTitleAndFootnote(offerText: String, contentDescription: String) {
        offerBadge.setTextAndShow(offerText)
        offerBadge.setContentDescription(contentDescription)
    }

    /**
     * The labels container is made visible on every call and the label is appended. Nothing in
     * this class removes labels or hides this container; hideLabels does not touch it.
     */
    override fun addLabel(type: Labels.Type, iconFactory: IconFactory) {
        labels.setVisibility(View.VISIBLE)
        labels.addLabel(type, iconFactory)
    }

    /**
     * Only the bottom padding changes, to the grid_24 dimension. The other three sides keep their
     * current values, so this can run after layout padding is set.
     */
    override fun hideAllergenInformation() {
        val bottomPadding = itemView.resources.getDimensionPixelSize(DesignR.dimen.grid_24)
        with(headerTextLayout) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                bottomPadding,
            )
        }
    }

    override fun showNoImage() {
        dishImageFrame.visibility = View.GONE
        // Clearing the tag drops the URL template or dish name left by an earlier showDishImage or
        // showDishImageWithPlaceholder call.
        dishImage.tag = null
    }

    override fun showAlcoholLabel() {
        alcoholAgeBadge.setVisibility(View.VISIBLE)
    }

    override fun setAllergenInfoListener(allergenInfoClickListener: () -> Unit) {
        // showSelector sets a listener on this same container. Whichever of the two runs last
        // decides what a tap does.
        moreInfoContainer.setOnClickListener {
            allergenInfoClickListener()
        }
    }

    override fun hideDescription() {
        descriptionText.setVisibility(View.GONE)
    }

    override fun hideApproveAgeVerification() {
        ageVerificationWarning.setVisibility(View.GONE)
    }

    override fun hideOfferLabel() {
        offerBadge.setVisibility(View.GONE)
    }

    override fun setPrice(basePrice: String) {
        priceText.text = basePrice
    }

    /**
     * Sets only the accessibility text of priceDescriptionView; the visible price comes from
     * setPrice.
     */
    override fun setPriceText(description: String) {
        priceDescriptionView.setContentDescription(description)
    }

    override fun hideInfoIcon() {
        moreInfoContainer.setVisibility(View.GONE)
    }

    override fun showDsaReport(url: String) {
        // setContent replaces any earlier composition. The url is captured in the click lambda, so
        // calling this again with a new url replaces the old target.
        contentReportLink.setContent {
            JetTheme {
                Surface {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        MenuItemSelectorDsaReportButton(
                            text = stringResource(R.string.report_illegal_content),
                            modifier = Modifier.padding(top = 24.dp),
                            onClick = {
                                launchInDefaultBrowser.launch(itemView.context, url)
                            },
                        )
                    }
                }
            }
        }
        contentReportLink.setVisibility(View.VISIBLE)
    }

    override fun setName(name: String) {
        nameText.text = name
    }

    override fun setCaloriesText(initialProductInfo: String) {
        initialProductInfoText.setTextAndShow(initialProductInfo)
    }

    override fun showSelector(
        displayItemSelector: DisplayItemSelector,
        clickListener: (DisplayItemSelector) -> Unit,
    ) {
        // Replaces any allergen-info listener set on moreInfoContainer; the selector is passed
        // back to clickListener on each tap.
        moreInfoContainer.setOnClickListener {
            clickListener(displayItemSelector)
        }
    }

    override fun showInfoIcon() {
        // Turns off accessibility for the label text itself, then shows the icon, the title text
        // and their container together.
        moreInfoText.disableAccessibility()
        moreInfoIcon.setVisibility(View.VISIBLE)
        moreInfoText.text = itemView.resources.getString(R.string.item_info_title)
        moreInfoContainer.setVisibility(View.VISIBLE)
    }

    override fun hideOfferFootnote() {
        offerFootnoteText.setVisibilityGone()
    }

    override fun setOfferFootnoteText(text: String?) {
        // A null footnote becomes an empty string and the view is still shown, so a null does not
        // hide it; hideOfferFootnote does.
        offerFootnoteText.setTextAndShow(text.orEmpty())
    }

    override fun hideStrikethroughPrice() {
        priceBeforeDiscountText.setVisibility(View.GONE)
    }

    override fun showDishImageLarge(urlTemplate: String) {
        // Requests a square 1080 by 1080 image. The frame is made visible right after the load
        // starts, and the callback can hide it again if the load fails.
        imageLoader.load(
            imageView = dishImage,
            urlTemplate = urlTemplate,
            imageSize = ImageSize(1080, 1080),
            useRoundedCorners = false,
            callback = { success ->
                // Hide the image frame when loading fails
                if (!success) {
                    // A failure fades out the whole frame, not just the image.
                    dishImageFrame.hideWithFade()
                }
            },
        )
        dishImageFrame.visibility = View.VISIBLE
        // CENTER_CROP plus the 1:1 ratio constraint fill a square frame and crop whatever does not
        // fit. Unlike the other two loaders, this one sets no tag.
        dishImage.scaleType = ImageView.ScaleType.CENTER_CROP
        (dishImageFrame.layoutParams as ConstraintLayout.LayoutParams)
            .apply {
                dimensionRatio = "1:1"
            }
    }

    override fun showDishImageWithPlaceholder(dishSeoName: String, restaurantId: String) {
        // Loads by restaurant id and dish name instead of a URL template, at 1080 by 810. That is
        // a 4:3 ratio, since 1080/270 = 4 and 810/270 = 3.
        imageLoader.loadFromRestaurant(
            imageView = dishImage,
            restaurantId = restaurantId,
            dishSeoName = dishSeoName,
            imageSize = ImageSize(1080, 810),
            useRoundedCorners = false,
            callback = { success ->
                if (!success) {
                    dishImageFrame.hideWithFade()
                }
            },
        )
        dishImageFrame.visibility = View.VISIBLE
        // The tag records the dish name that was requested, matching the URL template stored by
        // showDishImage.
        dishImage.tag = dishSeoName
    }

    override fun setStrikethroughPrice(price: String) {
        // Applies the strikethrough text to the old price and then makes the view visible in one
        // chain; hideStrikethroughPrice reverses only the visibility.
        priceBeforeDiscountText.withStrikethroughText(price).setVisibilityVisible()
    }

    override fun hideLabels() {
        // Hides only the alcohol age badge; the labels container is left as it is.
        alcoholAgeBadge.setVisibility(View.GONE)
    }

    override fun hideFavouriteAndAllergenInformation() {
        // The only effect is hiding the divider that showUnavailable makes visible.
        divider.setVisibility(View.GONE)
    }

    override fun hideDsaReport() {
        contentReportLink.setVisibility(View.GONE)
    }

    override fun showDishImage(urlTemplate: String) {
        // Uses the same 1080 by 810 (4:3) size as the placeholder path but loads from a URL
        // template.
        imageLoader.load(
            imageView = dishImage,
            urlTemplate = urlTemplate,
            imageSize = ImageSize(1080, 810),
            useRoundedCorners = false,
            callback = { success ->
                if (!success) {
                    dishImageFrame.hideWithFade()
                }
            },
        )
        dishImageFrame.visibility = View.VISIBLE
        dishImage.tag = urlTemplate
    }

    override fun setDescription(description: String?) {
        descriptionText.setTextAndShow(description.orEmpty())
    }

    /**
     * Shows the divider; hideFavouriteAndAllergenInformation is the only method here that hides it
     * again.
     */
    override fun showUnavailable() {
        divider.setVisibility(View.VISIBLE)
    }

    override fun showApprovedAgeVerification() {
        ageVerificationWarning.setVisibility(View.VISIBLE)
        // The composition is disposed when the lifecycle of the view tree is destroyed, not when
        // the view detaches. The strategy is set before setContent so it applies to the content
        // set below.
        ageVerificationWarning.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        ageVerificationWarning.setContent {
            JetTheme {
                Surface {
                    Column(
                        modifier = Modifier.padding(16.dp),
                    ) {
                        // Strings are read from itemView.resources inside the composition, while
                        // showDsaReport uses stringResource; both resolve against resources for
                        // this view.
                        val title = itemView.resources.getString(R.string.age_verification_item_selector_title)
                        val description =
                            itemView.resources.getString(R.string.age_verification_item_selector_description)
                        AlertBanner(
                            message = description,
                            showIcon = true,
                            title = title,
                            icon = IconR.drawable.ic_pie_alert_info_alert_circle,
                            backgroundColor = JetTheme.colors.warningBackground,
                            iconTint = JetTheme.colors.warningIcon,
                            titleStyle = JetTheme.typography.headingS.copy(color = JetTheme.colors.contentDefault),
                            messageStyle = JetTheme.typography.bodyS.copy(color = JetTheme.colors.contentDefault),
                        )
                    }
                }
            }
        }
    }
}
