/*
 * Supplies the RecyclerView view holders for a basket screen, grouped under one sealed base so an
 * adapter can treat its row kinds as a closed set. Two holders are built on inflated XML layouts.
 * They look up their child views once at construction, then offer small setters from
 * BasketItemView and BreakdownView that each change only text, visibility or listeners. Nothing is
 * reset automatically, so state left by an earlier bind of a recycled holder stays until a setter
 * changes it. The summary holder runs its own nested adapter for adjustment rows, and each of
 * those rows is filled by an AdjustmentBinder. The other three holders wrap a ComposeView and
 * replace its whole content with a composable inside JetTheme each time they are bound.
 */
package app.menu.holder

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui2.BasketItemWithStepperUiState
import app.basket.ui2.BrandedCrossSellUiState
import app.basket.ui2.CrossSellUiState
import app.carousel2.CarouselAction
import app.image.ImageLoader
import app.menu.basket.AdjustmentBinder
import app.menu.basket.AdjustmentView
import app.menu.basket.BasketItemView
import app.menu.basket.BasketLineView
import app.menu.basket.BreakdownView
import app.menu.basket.CrossSellItemsView
import app.menu.basket.CrossSellView
import app.menu.domain.CrossSellInCarousel
import app.menu.domain.DomainCrossSellItem
import app.res.IdRes
import app.res.LayoutRes
import app.res.MenuStrings
import app.theme.JetTheme
import app.ui.common.MenuIcon
import app.ui.common.setIconText
import basket.ui.composable.BrandedCrossSell
import basket.ui.composable.CrossSell
import basket.ui.composable.BasketItemWithStepper as basketItemWithStepper
import com.renvalio.menu.model.DisplayDeliveryFees
import app.imagedata.ImageDataSource
import menu.display.DisplayBasketItem2
import views.hide
import views.show
import views.strikeThrough

/**
 * Sealed, so every holder kind is declared here and a `when` over the subclasses can be exhaustive
 * without an else branch.
 */
internal sealed class BasketItemViewHolders(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Binds one basket item row from an XML layout. clickListener is the remove action and
     * receives the holder's adapter position, not the item itself.
     */
    internal data class BasketViewHolder(
        private val view: View,
        private val clickListener: (Int) -> Unit,
        private val iconographyFormatFactory: ImageLoader
    ) : BasketItemViewHolders(view), BasketItemView {

        /**
         * Used both as the tap target in showAddToBasket and as the container handed to
         * setIconText.
         */
        private val itemContainer = view.findViewById<ViewGroup>(IdRes.basketItemContainer)
        private val quantityView: TextView = view.findViewById(IdRes.quantity)
        private val nameView: TextView = view.findViewById(IdRes.name)
        private val priceView: TextView = view.findViewById(IdRes.price)
        private val summaryLineView: TextView = view.findViewById(IdRes.summaryLine)
        private val offerNameView: TextView = view.findViewById(IdRes.offerName)
        private val offerValueView: TextView = view.findViewById(IdRes.offerValue)
        private val removeButton: ImageView = view.findViewById(IdRes.removeButton)
        private val priceBeforeDiscountView: TextView = view.findViewById(IdRes.basketItemPriceBeforeDiscount)
        /**
         * Looked up through itemView, which is the same view that was passed to the base
         * constructor.
         */
        private val priceDescriptionView: View = itemView.findViewById(IdRes.basketPriceDescription)

        /**
         * bindingAdapterPosition is read when the click happens, not when the holder is built, so
         * the position reflects moves since binding. It is RecyclerView.NO_POSITION (-1) if the
         * row is tapped while it is being removed.
         */
        init {
            removeButton.setOnClickListener {
                clickListener(bindingAdapterPosition)
            }
        }

        override fun setQuantity(quantity: Int) {
            // The template turns the Int into text; setText(Int) would instead treat it as a
            // string resource id. For example, 3 shows "3".
            this.quantityView.text = "$quantity"
        }

        override fun setPrice(price: String) {
            priceView.text = price
        }

        /**
         * Always adds the age-restricted icon, whatever the title is. showName writes the same
         * nameView, so whichever of the two is called last wins.
         */
        override fun showTitle(title: String) {
            val icon = MenuIcon.AgeRestrictedIcon()
            nameView.setIconText(
                itemContainer,
                title,
                icon,
                iconographyFormatFactory
            )
        }

        override fun showName(name: String) {
            this.nameView.text = name
        }

        /**
         * Sets only the accessibility description; no visible text changes.
         */
        override fun showSubtitle(description: String) {
            priceDescriptionView.contentDescription = description
        }

        /**
         * Each call replaces the container's listener, and the lambda captures this item until the
         * next call.
         */
        override fun showAddToBasket(item: DisplayBasketItem2, clickListener: (DisplayBasketItem2) -> Unit) {
            itemContainer.setOnClickListener { clickListener(item) }
        }

        /**
         * hideControls hides the summary line, while showControls hides the offer name; neither
         * call touches the other's view.
         */
        override fun hideControls() {
            summaryLineView.visibility = View.GONE
        }

        override fun showControls() {
            offerNameView.hide()
        }

        /**
         * showEmptyState and hideLoading both put a fixed string into offerNameView and show it,
         * so the text from the later call is the one displayed.
         */
        override fun showEmptyState() {
            offerNameView.text = view.context.getString(MenuStrings.basket_item_free_item_offer_text)
            offerNameView.show()
        }

        /**
         * showDetail below sets this view's text but never makes it visible, so it stays hidden
         * after showLoading until something else shows it.
         */
        override fun showLoading() {
            offerValueView.hide()
        }

        override fun hideLoading() {
            offerNameView.text = view.context.getString(MenuStrings.basket_item_item_level_discount_text)
            offerNameView.show()
        }

        override fun showDetail(detail: String) {
            // The detail string is the format argument of the applied-discount resource.
            offerValueView.text = view.context.getString(MenuStrings.basket_summary_applied_discount, detail)
        }

        override fun clearPrice() {
            priceBeforeDiscountView.hide()
        }

        override fun showNote(priceBeforeDiscount: String) {
            // strikeThrough returns a view, so show can be chained onto it to reveal the old
            // price.
            priceBeforeDiscountView.strikeThrough(priceBeforeDiscount).show()
        }

        /**
         * Always makes the summary line visible. The applied flag only decides whether its spans
         * get ClickSpanMovementMethod.
         */
        override fun showStyledText(summaryItem: SpannableStringBuilder, applied: Boolean) {
            summaryLineView.run {
                text = summaryItem
                visibility = View.VISIBLE
                if (applied) {
                    // Setting a movement method makes TextView turn on its clickable flags, so the
                    // next two lines turn them off again.
                    movementMethod = ClickSpanMovementMethod.getInstance()
                    isClickable = false
                    isLongClickable = false
                } else {
                    // Clears any movement method left on the view by an earlier bind of this
                    // holder.
                    movementMethod = null
                }
            }
        }
    }

    /**
     * Binds the price breakdown: subtotal, offers, delivery fee, adjustments and total. Each label
     * and value pair is shown or hidden as a unit.
     */
    internal data class SummaryViewHolder(
        private val view: View
    ) : BasketItemViewHolders(view), BreakdownView {

        private val subtotalValueView = view.findViewById<TextView>(IdRes.subtotalValue)
        private val totalValueView = view.findViewById<TextView>(IdRes.totalValue)
        private val totalView = view.findViewById<TextView>(IdRes.total)
        private val categoryOfferTextView = view.findViewById<TextView>(IdRes.categoryOfferLabelTextView)
        private val categoryOfferValueView = view.findViewById<TextView>(IdRes.categoryOfferValueTextView)
        private val restaurantOfferTextView = view.findViewById<TextView>(IdRes.restaurantOfferLabelTextView)
        private val restaurantOfferValueView = view.findViewById<TextView>(IdRes.restaurantOfferValueTextView)
        private val restaurantOfferPromoBadgeTextView = view.findViewById<TextView>(IdRes.restaurantOfferPromoBadgeTextView)
        private val restaurantOfferPromoTextView = view.findViewById<TextView>(IdRes.restaurantOfferPromoTextView)
        private val deliveryFeeView = view.findViewById<TextView>(IdRes.deliveryFee)
        private val deliveryFeeValueView = view.findViewById<TextView>(IdRes.deliveryFeeValue)
        private val adjustmentsRecyclerView = view.findViewById<RecyclerView>(IdRes.adjustmentsRecyclerView)
        private val dividerView = view.findViewById<View>(IdRes.basketSummaryDivider)
        private val deliveryFeeAndIconGroup = view.findViewById<Group>(IdRes.deliveryFeeAndIconGroup)
        private val moreInfoIconView = view.findViewById<View>(IdRes.moreInfoIcon)

        fun getView() = view

        /**
         * The visibility calls come in opposing pairs: hideRetry hides the category offer pair,
         * which showFeeRow shows. showRetry shows the delivery fee pair, which hideDetails hides.
         * showError hides the divider and hideFooter shows it. hideError hides the total pair and
         * hideLoading shows it.
         */
        override fun hideRetry() {
            categoryOfferTextView.visibility = View.GONE
            categoryOfferValueView.visibility = View.GONE
        }

        override fun showError() {
            dividerView.visibility = View.GONE
        }

        override fun showRetry() {
            deliveryFeeView.visibility = View.VISIBLE
            deliveryFeeValueView.visibility = View.VISIBLE
        }

        override fun hideError() {
            totalView.visibility = View.GONE
            totalValueView.visibility = View.GONE
        }

        /**
         * Shows the category offer pair and fills it; showPair does the same for the restaurant
         * offer pair, which showEmptyState hides.
         */
        override fun showFeeRow(discountLabel: String, formattedAmount: String) {
            categoryOfferTextView.visibility = View.VISIBLE
            categoryOfferValueView.visibility = View.VISIBLE
            categoryOfferValueView.text = formattedAmount
            categoryOfferTextView.text = discountLabel
        }

        override fun hideDetails() {
            deliveryFeeView.visibility = View.GONE
            deliveryFeeValueView.visibility = View.GONE
            deliveryFeeAndIconGroup.visibility = View.GONE
        }

        override fun hideLoading() {
            totalView.visibility = View.VISIBLE
            totalValueView.visibility = View.VISIBLE
        }

        override fun setHeading(formattedSubTotal: String) {
            subtotalValueView.text = formattedSubTotal
        }

        override fun showPair(formattedDiscountValue: String, formattedAmount: String) {
            restaurantOfferTextView.visibility = View.VISIBLE
            restaurantOfferValueView.visibility = View.VISIBLE
            restaurantOfferValueView.text = formattedAmount
            restaurantOfferTextView.text = formattedDiscountValue
        }

        override fun hideFooter() {
            dividerView.visibility = View.VISIBLE
        }

        override fun setSubtitle(formattedTotal: String) {
            totalValueView.text = formattedTotal
        }

        override fun setFooter(formattedDeliveryFee: String) {
            deliveryFeeValueView.text = formattedDeliveryFee
        }

        override fun showLoading() {
            restaurantOfferPromoBadgeTextView.visibility = View.GONE
            restaurantOfferPromoTextView.visibility = View.GONE
        }

        /**
         * Each call installs a fresh layout manager and adapter, so rows from an earlier list are
         * dropped. The adapter keeps a reference to the list it is given. An empty list leaves the
         * recycler visible with no rows.
         */
        override fun setAdjustments(adjustments: List<BreakdownView.AdjustmentText>) {
            adjustmentsRecyclerView.visibility = View.VISIBLE
            adjustmentsRecyclerView.setHasFixedSize(true)
            adjustmentsRecyclerView.layoutManager =
                LinearLayoutManager(adjustmentsRecyclerView.context, LinearLayoutManager.VERTICAL, false)
            adjustmentsRecyclerView.adapter = AdjustmentsAdapter(adjustments, AdjustmentBinder())
        }

        /**
         * Shows the promo badge and text; showLoading hides both again.
         */
        override fun showTitle(formattedOffer: String) {
            restaurantOfferPromoBadgeTextView.visibility = View.VISIBLE
            restaurantOfferPromoTextView.visibility = View.VISIBLE
            restaurantOfferPromoTextView.text = formattedOffer
        }

        /**
         * Only hides the list; the last adapter stays attached until setAdjustments is called
         * again.
         */
        override fun clearAdjustments() {
            adjustmentsRecyclerView.visibility = View.GONE
        }

        /**
         * deliveryFees may be null and is handed unchanged to the listener when the info icon is
         * tapped. The fee label is hidden while its value is shown.
         */
        override fun showDeliveryFeesDetails(deliveryFees: DisplayDeliveryFees?, clickListener: (DisplayDeliveryFees?) -> Unit) {
            deliveryFeeAndIconGroup.show()
            deliveryFeeValueView.show()
            deliveryFeeView.hide()
            moreInfoIconView.setOnClickListener { view -> clickListener(deliveryFees) }
        }

        override fun showEmptyState() {
            restaurantOfferTextView.visibility = View.GONE
            restaurantOfferValueView.visibility = View.GONE
        }

        /**
         * A single row type; every row is inflated from item_adjustment_row, and its contents are
         * decided by AdjustmentBinder.
         */
        private class AdjustmentsAdapter(
            private val data: List<BreakdownView.AdjustmentText>,
            private val basketAdjustmentBinder: AdjustmentBinder
        ) : RecyclerView.Adapter<AdjustmentsAdapter.AdjustmentViewHolder>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdjustmentViewHolder {
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutRes.item_adjustment_row, parent, false)
                return AdjustmentViewHolder(view)
            }

            override fun getItemCount() = data.size

            override fun onBindViewHolder(holder: AdjustmentViewHolder, position: Int) {
                // position is always in 0 until data.size, as declared by getItemCount.
                basketAdjustmentBinder.bindAdjustment(data[position], holder)
            }

            /**
             * A row shows its name in one of two ways: the plain nameView, or nameWithIconView
             * grouped with an info icon. Each mode shows its own view and hides the other, so a
             * recycled row does not show both.
             */
            internal class AdjustmentViewHolder(view: View) : RecyclerView.ViewHolder(view), AdjustmentView {

                private val nameView: TextView = view.findViewById(IdRes.adjustmentName)
                private val valueView: TextView = view.findViewById(IdRes.adjustmentValue)
                private val nameWithIconView: TextView = view.findViewById(IdRes.adjustmentNameWithIcon)
                private val moreInfoIconView: View = view.findViewById(IdRes.moreInfoIcon)
                private val nameAndIconGroup: Group = view.findViewById(IdRes.nameAndIconGroup)

                override fun showAdjustmentWithAction(
                    name: String,
                    value: String,
                    adjustmentFeeInfoClickListener: (String, String) -> Unit
                ) {
                    nameWithIconView.text = name
                    nameAndIconGroup.show()
                    nameView.hide()
                    // The listener receives the name and value captured when the row was bound.
                    moreInfoIconView.setOnClickListener { view -> adjustmentFeeInfoClickListener(name, value) }
                }

                override fun showAdjustmentHeader(value: String) {
                    valueView.text = value
                    valueView.show()
                }

                override fun showAdjustmentLabel(name: String) {
                    nameView.text = name
                    nameView.show()
                    nameAndIconGroup.hide()
                }
            }
        }
    }

    /**
     * Renders one basket line through a composable stepper. setContent swaps the composition each
     * time the holder is bound.
     */
    internal data class BasketWithStepperViewHolder(private val composeView: ComposeView) :
        BasketItemViewHolders(composeView), BasketLineView {

        override fun showBasketLine(
            uiState: BasketItemWithStepperUiState,
            removeListener: () -> Unit,
            onCounterChangeListener: (count: Int) -> Unit,
            clickListener: () -> Unit
        ) {
            composeView.setContent {
                JetTheme {
                    // The arguments are positional, and clickListener comes before
                    // onCounterChangeListener here, the reverse of this method's parameter order.
                    basketItemWithStepper(uiState, removeListener, clickListener, onCounterChangeListener)
                }
            }
        }
    }

    /**
     * Shows a plain cross-sell list through the CrossSell composable, passing the item click
     * callback straight through.
     */
    internal data class BasketCrossSellLighteningViewHolder(private val composeView: ComposeView) :
        BasketItemViewHolders(composeView), CrossSellItemsView {

        override fun showCrossSell(
            uiState: CrossSellUiState,
            clickListener: (DomainCrossSellItem) -> Unit,
        ) {
            composeView.setContent {
                JetTheme {
                    CrossSell(uiState, clickListener)
                }
            }
        }
    }

    /**
     * Shows the branded cross-sell carousel and forwards the click and list interaction callbacks
     * unchanged.
     */
    internal data class BasketBrandedCrossSellLighteningViewHolder(private val composeView: ComposeView) :
        BasketItemViewHolders(composeView), CrossSellView {

        override fun showCrossSell(
            uiState: BrandedCrossSellUiState,
            imageProvider: ImageDataSource,
            clickListener: (CrossSellInCarousel) -> Unit,
            handleListInteraction: (CarouselAction, String) -> Unit
        ) {
            composeView.setContent {
                JetTheme {
                    BrandedCrossSell(
                        uiState,
                        imageProvider::dishImageUrl,
                        clickListener,
                        handleListInteraction
                    )
                }
            }
        }
    }
}
