/*
 * Binds menu rows in a RecyclerView through a sealed set of holders. Each holder finds its child
 * views once, then exposes small show, hide and set methods that a caller invokes through the
 * CategoryProductView, ProductCardView, ProductSummaryView, ProductCardActions and ItemOfferView
 * interfaces. Product titles are built as spannables ending in an age-badge icon, sometimes
 * indented for a quantity label, and are rebuilt after layout when ellipsized. Image loads tag the
 * view, start a shimmer and stop it in the loader callback. An offline flag, set by the
 * unavailable-state methods, decides at click time whether a tap reaches the listener.
 */
package app.menu.holder

import app.menu.holder.TextViewUtils.setTextColorAttr
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.media.image.ImageLoader
import app.media.image.ImageSize
import app.menu.R
import app.menu.basket.CategoryProductView
import app.menu.basket.ItemOfferView
import app.menu.basket.ProductCardActions
import app.menu.basket.ProductCardView
import app.menu.basket.ProductSummaryView
import app.resource.ColorTokens
import app.resource.Dimens as DimensionTokens
import app.resources.DrawableIds
import app.image.ImageLoader as IconographyFormatFactory
import views.hide
import views.show
import app.ui.view.strikeThroughPrice
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.model.DisplayItem
import com.renvalio.menu.model.ProductItem
import com.renvalio.menu.ui.widget.Labels
import com.renvalio.widgets.ShimmerLayout
import pieview.resolveThemeColor
import pieview.resolveThemeResourceId
import pieview.showNeutral
import ui.display.WeakDrawableSpan

/**
 * Sealed, so every holder subtype is declared in this file and a when over MenuViewHolder can be
 * exhaustive. The subtypes are data classes, so equals and hashCode compare their constructor
 * properties, such as the root view and loader, not the content they currently show.
 */
sealed class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Row for a restaurant menu product, driven through CategoryProductView. All child views are
     * looked up once here and reused across binds, so every show method must be paired with its
     * hide counterpart when a recycled row changes state.
     */
    data class ProductViewHolder(
        private val view: View,
        private val imageLoader: ImageLoader,
        private val restaurantId: String,
        private val iconographyFormatFactory: IconographyFormatFactory,
    ) : MenuViewHolder(view), CategoryProductView {
        private val itemContainer: ViewGroup = view.findViewById(R.id.simpleItemContainer)
        private val bottomDivider = view.findViewById<View>(R.id.bottomDivider)
        private val dishImageView: ImageView = view.findViewById(R.id.dishImageView)
        private val dishImageShimmerView: ShimmerLayout = view.findViewById(R.id.dishImageShimmer)
        private val titleTextView: TextView = view.findViewById(R.id.title)
        private val quantityTextView: TextView = view.findViewById(R.id.quantityTextView)
        private val descriptionTextView: TextView = view.findViewById(R.id.description)
        private val priceTextView: TextView = view.findViewById(R.id.price)
        private val priceBeforeDiscount: TextView = view.findViewById(R.id.priceBeforeDiscount)
        private val priceDescriptionView: View = view.findViewById(R.id.priceDescription)
        private val labelsView: Labels = view.findViewById(R.id.labels)
        private val unavailableOverlay: View = view.findViewById(R.id.unavailableOverlay)
        private val unavailableDishOverlay: View = view.findViewById(R.id.unavailableDishOverlay)
        private val initialProductInfoView: TextView = view.findViewById(R.id.initialProductInfo)
        private val itemOfferMessage: TextView = view.findViewById(R.id.itemOfferMessage)
        private val oneAppItemOfferTextView: TextView = view.findViewById(R.id.oneAppItemOfferTextView)
        private val oneAppOfferIcon: ImageView = view.findViewById(R.id.oneAppOfferImageView)
        private val categoryTextView: TextView = view.findViewById(R.id.category)
        private val addToBasketButton: MaterialButton = view.findViewById(R.id.addToBasket)
        private val quickAddQuantityTextView: TextView = view.findViewById(R.id.quickAddQuantityTextView)
        /**
         * True while the row shows the unavailable state. The click listener from bindItem reads
         * it on every tap, so it reflects the latest showRemoveControl or hideRemoveControl call
         * rather than the state at bind time.
         */
        private var isOffline = false

        /**
         * Appends a space and the badge label text to the name, then covers the label's characters
         * with an icon span, so the label shows as the age-limit drawable tinted with the default
         * content colour. With ellipsis true, the localized ellipsis string sits between the name
         * and the space. A new drawable and span are created on each call.
         */
        private fun buildNameWithBadge(name: String, ellipsis: Boolean = false): SpannableStringBuilder {
            val badgeLabel = itemContainer.resources.getString(R.string.alcohol_badge_content_description)
            val text = buildBadgedNameText(name, badgeLabel, ellipsis)
            // The span starts at the label's first occurrence and ends exclusively after it: a
            // 5-character label found at index 12 gives the range 12 to 17.
            val start = text.indexOf(badgeLabel)
            val end = start + badgeLabel.length
            val drawable = iconographyFormatFactory.createDrawable(
                DrawableIds.ic_pie_agelimit_over_18_filled_large,
                IconographyFormatFactory.IconSize.LARGE,
                itemContainer.context.resolveThemeResourceId(ColorTokens.jetColorContentDefault),
                itemContainer.context,
            )
            val icon = WeakDrawableSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
            return SpannableStringBuilder(text).apply {
                setSpan(icon, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        /**
         * Badged title with a first-line indent sized for the quantity label; the quantity itself
         * is shown in its own text view by the caller.
         */
        private fun buildQuantityName(name: String, quantity: Int, ellipsis: Boolean = false): SpannableStringBuilder {
            val spannable = buildNameWithBadge(name, ellipsis)
            applyQuantityMargin(quantity, spannable)
            return spannable
        }

        private fun buildBadgedNameText(name: String, badgeLabel: String, ellipsis: Boolean) = if (ellipsis) {
            val ellipsisText = itemContainer.resources.getString(R.string.ellipsis)
            "$name$ellipsisText $badgeLabel"
        } else {
            "$name $badgeLabel"
        }

        /**
         * Drops two characters more than the layout ellipsized from the last line. Example: a
         * 30-character name with ellipsisCount 5 keeps its first 23 characters, and the ellipsis
         * string and badge are then appended to that.
         */
        private fun truncateName(name: String, ellipsisCount: Int): String =
            name.dropLast(ellipsisExtraCount(ellipsisCount))

        private fun ellipsisExtraCount(ellipsisCount: Int): Int = ellipsisCount + 2

        // Once the title is laid out, rebuilds an ellipsized title so the badge stays visible.
        private fun applyEllipsisSpan(name: String, quantity: Int = 0) {
            // lineCount and layout only describe the current text after a completed layout. If the
            // title has not been laid out, or a new layout is pending, the check is deferred to
            // the next layout change instead.
            if (ViewCompat.isLaidOut(titleTextView) && !titleTextView.isLayoutRequested) {
                val lineCount = titleTextView.lineCount
                // Only multi-line titles are considered, and only the last line's ellipsis count
                // is read; a single-line title is left as it is.
                if (lineCount > 1) {
                    val ellipsisCount = titleTextView.layout.getEllipsisCount(lineCount - 1)
                    if (ellipsisCount > 0) {
                        // Setting the rebuilt text puts the badge back at the end. A positive
                        // quantity also keeps the first-line indent for the quantity label.
                        titleTextView.text =
                            when {
                                quantity > 0 -> buildQuantityName(truncateName(name, ellipsisCount), quantity, true)
                                else -> buildNameWithBadge(truncateName(name, ellipsisCount), true)
                            }
                    }
                }
            } else {
                // One-shot listener: it removes itself first, then runs the same line and ellipsis
                // check once, using the layout that triggered it.
                titleTextView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        val lineCount = titleTextView.lineCount
                        if (lineCount > 1) {
                            val ellipsisCount = titleTextView.layout.getEllipsisCount(lineCount - 1)
                            if (ellipsisCount > 0) {
                                titleTextView.text =
                                    when {
                                        quantity > 0 -> buildQuantityName(truncateName(name, ellipsisCount), quantity, true)
                                        else -> buildNameWithBadge(truncateName(name, ellipsisCount), true)
                                    }
                            }
                        }
                    }
                })
            }
        }

        /**
         * Indents only the first line, across the whole text, by grid_24 plus the pixel width of
         * the quantity digits measured with the quantity label's paint; later lines use margin 0.
         * Example: if grid_24 resolved to 48 px and "12" measured 14.6 px, the width truncates to
         * 14 and the first line starts 62 px in.
         */
        private fun applyQuantityMargin(quantity: Int, text: SpannableStringBuilder) {
            val textWidth = quantityTextView.paint.measureText(quantity.toString())
            val quantityMargin = titleTextView.resources.getDimensionPixelSize(DimensionTokens.grid_24) + textWidth.toInt()
            text.setSpan(LeadingMarginSpan.Standard(quantityMargin, 0), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * The button and the quantity label both forward taps to this listener. They replace any
         * listener set by showAddToBasketControl, so whichever of the two runs last owns both
         * views' clicks.
         */
        override fun showRemoveFromBasket(item: DisplayCategoryProductItem, clickListener: (DisplayItem) -> Unit) {
            addToBasketButton.setOnClickListener { clickListener(item) }
            quickAddQuantityTextView.setOnClickListener { clickListener(item) }
        }

        /**
         * Installed once per bind and checked on each tap: an offline row shows a neutral long
         * snackbar and does not call the listener.
         */
        @SuppressLint("ShowToast")
        override fun bindItem(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
            itemContainer.setOnClickListener {
                if (isOffline) {
                    Snackbar.make(itemContainer, R.string.item_offline_snackbar, Snackbar.LENGTH_LONG).showNeutral()
                } else {
                    clickListener(item)
                }
            }
        }

        override fun showTitle(price: String) {
            // Styles the given price with strike-through on the pre-discount text view, then makes
            // that view visible.
            priceBeforeDiscount.strikeThroughPrice(price).show()
        }

        override fun showDescription(category: String) {
            categoryTextView.text = category
            categoryTextView.show()
        }

        override fun showQuantityControls() {
            addToBasketButton.show()
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }

        /**
         * Tags the image view with the URL template, then shows and starts the shimmer before
         * loading a 324×243 px image with rounded corners. The callback always stops the shimmer
         * and hides its container only when loading fails.
         */
        override fun showSmallImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmerView.visibility = View.VISIBLE
            dishImageShimmerView.start()
            val size = ImageSize(widthPixels = 324, heightPixels = 243)
            imageLoader.load(
                dishImageView,
                urlTemplate,
                size,
                useRoundedCorners = true,
            ) { success ->
                dishImageShimmerView.stop()
                if (!success) dishImageShimmerView.visibility = View.GONE
            }
        }

        override fun showOfferText(text: String) {
            itemOfferMessage.text = text
            itemOfferMessage.show()
        }

        /**
         * Hides the quantity label and shows the add button; setQuantity does the reverse.
         */
        override fun showAddButton() {
            quickAddQuantityTextView.hide()
            addToBasketButton.show()
        }

        override fun showOfferMessage(text: String) {
            oneAppItemOfferTextView.text = text
            oneAppItemOfferTextView.show()
            oneAppOfferIcon.show()
        }

        override fun showName(name: String) {
            titleTextView.text = name
            quantityTextView.visibility = View.GONE
        }

        override fun hideDivider() {
            bottomDivider.visibility = View.GONE
        }

        override fun hideNote() {
            descriptionTextView.visibility = View.GONE
        }

        override fun showLabel(label: Labels.Type, iconFactory: IconographyFormatFactory) {
            labelsView.addLabel(label, iconFactory)
        }

        override fun clearLabels() {
            labelsView.clear()
        }

        override fun hideOfferMessageIcon() {
            oneAppItemOfferTextView.hide()
            oneAppOfferIcon.hide()
        }

        /**
         * Same flow as showSmallImage. The loader finds the image from restaurantId and the dish
         * id, and the dish id becomes the tag.
         */
        override fun showCloudinaryImage(dishId: String) {
            dishImageView.tag = dishId
            dishImageShimmerView.visibility = View.VISIBLE
            dishImageShimmerView.start()
            val size = ImageSize(widthPixels = 324, heightPixels = 243)
            imageLoader.loadFromRestaurant(
                dishImageView,
                restaurantId,
                dishId,
                size,
                useRoundedCorners = true,
            ) { success ->
                dishImageShimmerView.stop()
                if (!success) dishImageShimmerView.visibility = View.GONE
            }
        }

        override fun showQuickAddControl() {
            // Adds a right margin of grid_24 to the image container. The margin is set in place
            // and stays on the holder until something changes it again.
            dishImageShimmerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                rightMargin = itemContainer.resources.getDimensionPixelSize(DimensionTokens.grid_24)
            }
        }

        /**
         * A null argument clears the text, but the view is still made visible.
         */
        override fun showServings(initialProductInfo: String?) {
            initialProductInfoView.text = initialProductInfo
            initialProductInfoView.visibility = View.VISIBLE
        }

        override fun setQuantity(quantity: Int) {
            quickAddQuantityTextView.text = quantity.toString()
            quickAddQuantityTextView.show()
            addToBasketButton.hide()
        }

        /**
         * Zero quantity gives a badged title, runs the ellipsis pass and hides the quantity label.
         * Any other value, negatives included, indents the badged title for the quantity label,
         * shows the quantity and runs the ellipsis pass with that quantity, so a rebuilt title
         * keeps the indent.
         */
        override fun showAlcoholItem(name: String, quantity: Int) {
            if (quantity == 0) {
                setNameText(name)
                quantityTextView.visibility = View.GONE
            } else {
                setNameWithQuantity(buildQuantityName(name, quantity), quantity)
                applyEllipsisSpan(name, quantity)
            }
        }

        /**
         * Enters the unavailable state. It sets the flag read by the click listener, shows both
         * overlays, recolours the title and description, and replaces the price text with the
         * unavailable message. The text appearance is applied before setTextColor because an
         * appearance can carry its own colour, which would otherwise override the explicit one.
         */
        override fun showRemoveControl() {
            isOffline = true
            unavailableOverlay.visibility = View.VISIBLE
            unavailableDishOverlay.visibility = View.VISIBLE
            TextViewCompat.setTextAppearance(priceTextView, itemContainer.context.resolveThemeResourceId(ColorTokens.jetTextBodyStrongL))
            priceTextView.setTextColor(itemContainer.context.resolveThemeColor(ColorTokens.jetColorContentDefault))
            descriptionTextView.setTextColor(itemContainer.context.resolveThemeColor(ColorTokens.jetColorContentDisabled))
            titleTextView.setTextColor(itemContainer.context.resolveThemeColor(ColorTokens.jetColorContentSubdued))
            priceTextView.text = itemContainer.resources.getString(R.string.item_offline_unavailable)
        }

        override fun hideQuantityControls() {
            addToBasketButton.hide()
        }

        override fun hideImage() {
            dishImageView.tag = null
            dishImageShimmerView.visibility = View.GONE
        }

        override fun showAlcoholName(name: String) {
            setNameText(name)
        }

        override fun hideServings() {
            initialProductInfoView.visibility = View.GONE
        }

        override fun hideQuantity() {
            priceBeforeDiscount.hide()
        }

        override fun hideDescription() {
            categoryTextView.hide()
        }

        override fun hideOfferMessage() {
            itemOfferMessage.hide()
        }

        override fun showDivider() {
            bottomDivider.visibility = View.VISIBLE
        }

        override fun showPriceLabel(description: String) {
            priceDescriptionView.contentDescription = description
        }

        /**
         * Leaves the unavailable state. The price text still holds the unavailable message
         * afterwards, so setPrice has to run after this call to show a price. As in
         * showRemoveControl, each appearance is applied before its colour. The pre-discount price
         * also gets its appearance and subdued colour reset here.
         */
        override fun hideRemoveControl() {
            isOffline = false
            unavailableOverlay.visibility = View.GONE
            unavailableDishOverlay.visibility = View.GONE
            TextViewCompat.setTextAppearance(priceTextView, itemContainer.context.resolveThemeResourceId(ColorTokens.jetTextBodyStrongL))
            priceTextView.setTextColor(itemContainer.context.resolveThemeColor(ColorTokens.jetColorContentDefault))
            TextViewCompat.setTextAppearance(priceBeforeDiscount, itemContainer.context.resolveThemeResourceId(ColorTokens.jetTextBodyL))
            priceBeforeDiscount.setTextColor(itemContainer.context.resolveThemeColor(ColorTokens.jetColorContentSubdued))
            descriptionTextView.setTextColor(itemContainer.context.resolveThemeColor(ColorTokens.jetColorContentDefault))
            titleTextView.setTextColor(itemContainer.context.resolveThemeColor(ColorTokens.jetColorContentDefault))
        }

        /**
         * Same wiring as showRemoveFromBasket, but the button and quantity label call the
         * add-to-basket listener.
         */
        override fun showAddToBasketControl(item: DisplayCategoryProductItem, addToBasketListener: (DisplayCategoryProductItem) -> Unit) {
            addToBasketButton.setOnClickListener { addToBasketListener(item) }
            quickAddQuantityTextView.setOnClickListener { addToBasketListener(item) }
        }

        /**
         * Turns the image container into a square whose width is 20% of its constraint parent,
         * then loads a 243×243 px image. These layout parameters are changed in place and kept by
         * the holder until they are set again.
         */
        override fun showLargeImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmerView.visibility = View.VISIBLE
            dishImageShimmerView.start()
            (dishImageShimmerView.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
            (dishImageShimmerView.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0.2f
            val size = ImageSize(widthPixels = 243, heightPixels = 243)
            imageLoader.load(
                dishImageView,
                urlTemplate,
                size,
                useRoundedCorners = true,
            ) { success ->
                dishImageShimmerView.stop()
                if (!success) dishImageShimmerView.visibility = View.GONE
            }
        }

        override fun showNote(text: String) {
            descriptionTextView.text = text
            descriptionTextView.visibility = View.VISIBLE
        }

        /**
         * Unlike showAlcoholItem, this adds no badge and runs no ellipsis pass. A plain name only
         * receives the quantity indent when quantity is not zero.
         */
        override fun showItemCount(name: String, quantity: Int) {
            if (quantity == 0) {
                titleTextView.text = name
                quantityTextView.visibility = View.GONE
            } else {
                val spannable = SpannableStringBuilder(name)
                applyQuantityMargin(quantity, spannable)
                setNameWithQuantity(spannable, quantity)
            }
        }

        /**
         * Badged title without a quantity indent, followed by the ellipsis pass with quantity 0.
         */
        private fun setNameText(name: String) {
            titleTextView.text = buildNameWithBadge(name)
            applyEllipsisSpan(name)
        }

        /**
         * Shows the quantity label in the space left by the leading margin that the caller has
         * already applied to the name.
         */
        private fun setNameWithQuantity(name: SpannableStringBuilder, quantity: Int) {
            titleTextView.text = name
            quantityTextView.visibility = View.VISIBLE
            quantityTextView.text = quantity.toString()
        }
    }

    /**
     * Shared base for grocery product cards, driven through ProductCardView. It keeps its own
     * offline flag plus the badge and truncation helpers. The list and grid subtypes create the
     * icon span and call those helpers from showOfferText.
     */
    sealed class GroceryProductViewHolder(
        private val view: View,
        private val imageLoader: ImageLoader,
        private val restaurantId: String,
    ) : MenuViewHolder(view), ProductCardView {
        val itemContainer: ViewGroup = view.findViewById(R.id.simpleItemContainer)
        val dishImageView: ImageView = view.findViewById(R.id.dishImageView)
        val dishImageShimmer: ShimmerLayout = view.findViewById(R.id.dishImageShimmer)
        val titleTextView: TextView = view.findViewById(R.id.title)
        private val quantityTextView: TextView = view.findViewById(R.id.quantityTextView)
        /**
         * Typed nullable, and every use goes through a safe call, so an inflated layout without
         * this id is tolerated.
         */
        private val initialProductInfoView: TextView? = view.findViewById(R.id.initialProductInfo)
        private val descriptionTextView: TextView = view.findViewById(R.id.description)
        private val priceTextView: TextView = view.findViewById(R.id.price)
        private val unavailableOverlay: View = view.findViewById(R.id.unavailableDishOverlay)
        private val addToBasketButton: MaterialButton = view.findViewById(R.id.addToBasket)
        private val priceBeforeDiscountTextView: TextView = view.findViewById(R.id.priceBeforeDiscount)
        /**
         * itemView is the same view passed to the ViewHolder constructor, so this lookup matches
         * the others.
         */
        private val offerBadgeView: TextView = itemView.findViewById<TextView>(R.id.offerBadge)
        private var isOffline = false

        /**
         * Builds the same badge text as the restaurant holder, but the caller supplies the span.
         * This lets one span instance serve both the first title and the truncated rebuild.
         */
        fun buildBadgedName(name: String, ellipsis: Boolean, imageSpan: WeakDrawableSpan): SpannableStringBuilder {
            val badgeLabel = itemContainer.resources.getString(R.string.alcohol_badge_content_description)
            val text = buildBadgedNameText(name, badgeLabel, ellipsis)
            val start = text.indexOf(badgeLabel)
            val end = start + badgeLabel.length
            return SpannableStringBuilder(text).apply {
                setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        private fun buildBadgedNameText(name: String, badgeLabel: String, ellipsis: Boolean): String {
            return if (ellipsis) {
                val ellipsisText = itemContainer.resources.getString(R.string.ellipsis)
                "$name$ellipsisText $badgeLabel"
            } else {
                "$name $badgeLabel"
            }
        }

        /**
         * Same arithmetic as the restaurant holder: a 25-character name with ellipsisCount 4 keeps
         * 19 characters.
         */
        private fun truncateName(name: String, ellipsisCount: Int): String =
            name.dropLast(ellipsisCount + 2)

        // Once the holder is laid out, rebuilds an ellipsized title so the badge stays visible.
        fun applyTruncation(name: String, imageSpan: WeakDrawableSpan) {
            // Checks the whole holder view, not just the title. When that view still needs a
            // layout, the check moves to a self-removing listener on the same view.
            if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                val lineCount = titleTextView.lineCount

                if (lineCount > 1) {
                    val ellipsisCount = titleTextView.layout.getEllipsisCount(lineCount - 1)
                    if (ellipsisCount > 0) {
                        titleTextView.text = buildBadgedName(truncateName(name, ellipsisCount), true, imageSpan)
                    }
                }
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)

                        val lineCount = titleTextView.lineCount

                        if (lineCount > 1) {
                            val ellipsisCount = titleTextView.layout.getEllipsisCount(lineCount - 1)
                            if (ellipsisCount > 0) {
                                // The span object passed in is set again on the rebuilt text.
                                titleTextView.text = buildBadgedName(truncateName(name, ellipsisCount), true, imageSpan)
                            }
                        }
                    }
                })
            }
        }

        /**
         * Same offline check as the restaurant holder: offline rows show a snackbar instead of
         * calling the listener.
         */
        @SuppressLint("ShowToast")
        override fun bindItem(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
            itemContainer.setOnClickListener {
                if (isOffline) {
                    Snackbar.make(itemContainer, R.string.item_offline_snackbar, Snackbar.LENGTH_LONG).showNeutral()
                } else {
                    clickListener(item)
                }
            }
        }

        override fun showPriceLabel(price: String) {
            priceBeforeDiscountTextView.strikeThroughPrice(price).show()
        }

        /**
         * Replaces the add button with the quantity label; hideError restores the button and hides
         * the label.
         */
        override fun setQuantity(quantity: Int) {
            addToBasketButton.visibility = View.GONE
            quantityTextView.visibility = View.VISIBLE
            quantityTextView.text = quantity.toString()
        }

        override fun showEmptyState() {
            priceBeforeDiscountTextView.visibility = View.GONE
        }

        /**
         * Sets and shows the offer badge; hideAddButton hides it again.
         */
        override fun showSubtitle(offerMessage: String) {
            offerBadgeView.text = offerMessage
            offerBadgeView.visibility = View.VISIBLE
        }

        override fun hideAddButton() {
            offerBadgeView.visibility = View.GONE
        }

        override fun hideError() {
            addToBasketButton.visibility = View.VISIBLE
            quantityTextView.visibility = View.GONE
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }

        override fun showAddButton() {
            initialProductInfoView?.visibility = View.GONE
        }

        /**
         * Tags the view, starts the shimmer and loads a 324×243 px image. Here the callback
         * ignores the result and only stops the shimmer, so the container stays visible whichever
         * way the load ends.
         */
        override fun showImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.start()
            val size = ImageSize(widthPixels = 324, heightPixels = 243)
            imageLoader.load(
                dishImageView,
                urlTemplate,
                size,
                useRoundedCorners = true,
            ) {
                dishImageShimmer.stop()
            }
        }

        /**
         * Makes the image container square in place, then loads a 243×243 px image. The ratio
         * stays on the holder until it is set again.
         */
        override fun showPlaceholderImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.start()
            (dishImageShimmer.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
            val size = ImageSize(widthPixels = 243, heightPixels = 243)
            imageLoader.load(
                dishImageView,
                urlTemplate,
                size,
                useRoundedCorners = true,
            ) {
                dishImageShimmer.stop()
            }
        }

        /**
         * Both calls are skipped when the layout has no initialProductInfo view.
         */
        override fun showDescription(initialProductInfo: String) {
            initialProductInfoView?.text = initialProductInfo
            initialProductInfoView?.visibility = View.VISIBLE
        }

        /**
         * This reverses showUnavailable. The button is re-enabled and the text colours return to the
         * default content colour.
         */
        override fun hideLoading() {
            // The price text is not restored here; setPrice has to run afterwards to replace the
            // unavailable message.
            isOffline = false
            unavailableOverlay.visibility = View.GONE
            addToBasketButton.isEnabled = true
            descriptionTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
            titleTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
            priceTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
        }

        override fun showSecondaryDescription(text: String) {
            descriptionTextView.text = text
            descriptionTextView.visibility = View.VISIBLE
        }

        override fun showLoading() {
            descriptionTextView.visibility = View.GONE
        }

        /**
         * Clears the tag set by the image methods and hides the image container.
         */
        override fun showError() {
            dishImageView.tag = null
            dishImageShimmer.visibility = View.GONE
        }

        override fun showTitle(name: String) {
            titleTextView.text = name
        }

        /**
         * The button and quantity label call the same listener. showProductWithAction overwrites
         * both listeners, so the later call wins.
         */
        override fun showProductDetails(item: ProductItem, addToBasketListener: (ProductItem) -> Unit) {
            addToBasketButton.setOnClickListener { addToBasketListener(item) }
            quantityTextView.setOnClickListener { addToBasketListener(item) }
        }

        override fun showProductWithAction(item: ProductItem, productItemClickListener: (ProductItem) -> Unit) {
            addToBasketButton.setOnClickListener { productItemClickListener(item) }
            quantityTextView.setOnClickListener { productItemClickListener(item) }
        }

        /**
         * Besides the overlay and the flag read on click, this disables the add button and colours
         * the price with the inverse container colour before replacing its text with the
         * unavailable message.
         */
        override fun showUnavailable() {
            isOffline = true
            unavailableOverlay.visibility = View.VISIBLE
            addToBasketButton.isEnabled = false
            descriptionTextView.setTextColorAttr(ColorTokens.jetColorContentDisabled)
            titleTextView.setTextColorAttr(ColorTokens.jetColorContentDisabled)
            priceTextView.setTextColorAttr(ColorTokens.jetColorContainerInverse)
            priceTextView.text = itemContainer.resources.getString(R.string.item_offline_unavailable)
        }

        /**
         * Restaurant-based load keyed by restaurantId and dish id, with the same shimmer handling
         * as showImage.
         */
        override fun showImageUrl(dishId: String) {
            dishImageView.tag = dishId
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.start()
            val size = ImageSize(widthPixels = 324, heightPixels = 243)
            imageLoader.loadFromRestaurant(
                dishImageView,
                restaurantId,
                dishId,
                size,
                useRoundedCorners = true,
            ) {
                dishImageShimmer.stop()
            }
        }

        /**
         * List variant. It adds an optional bottom divider and builds the badged title with a
         * default-size icon.
         */
        data class GroceryProductListViewHolder(
            private val view: View,
            private val imageLoader: ImageLoader,
            private val restaurantId: String,
            private val iconographyFormatFactory: IconographyFormatFactory,
        ) : GroceryProductViewHolder(view, imageLoader, restaurantId), ProductCardActions {
            /**
             * Nullable with safe calls, so a list layout without a divider still binds.
             */
            private val bottomDivider: View? = view.findViewById(R.id.bottomDivider)

            override fun hideActions() {
                bottomDivider?.visibility = View.GONE
            }

            /**
             * One span is created per call and shared by the immediate title and any truncated
             * rebuild in applyTruncation.
             */
            override fun showOfferText(name: String) {
                val imageSpan = WeakDrawableSpan(
                    iconographyFormatFactory.createDrawable(
                        DrawableIds.ic_pie_agelimit_over_18_filled_large,
                        IconographyFormatFactory.IconSize.DEFAULT,
                        itemContainer.context.resolveThemeResourceId(ColorTokens.jetColorContentDefault),
                        itemContainer.context,
                    ),
                    DynamicDrawableSpan.ALIGN_BASELINE,
                )
                titleTextView.text = buildBadgedName(name, false, imageSpan)
                applyTruncation(name, imageSpan)
            }

            override fun showActions() {
                bottomDivider?.visibility = View.VISIBLE
            }
        }

        /**
         * Grid variant. It builds the badged title the same way as the list variant and can swap
         * in a default placeholder image.
         */
        data class GroceryProductGridViewHolder(
            private val view: View,
            private val imageLoader: ImageLoader,
            private val restaurantId: String,
            private val iconographyFormatFactory: IconographyFormatFactory,
        ) : GroceryProductViewHolder(view, imageLoader, restaurantId), ItemOfferView {
            /**
             * Shows the image container with the default dish drawable scaled to fit. The
             * FIT_CENTER scale type stays on the image view for later loads on this holder.
             */
            override fun hideOffer() {
                dishImageShimmer.visibility = View.VISIBLE
                dishImageView.setImageDrawable(ResourcesCompat.getDrawable(dishImageView.resources, R.drawable.default_dish_image, dishImageView.context.theme))
                dishImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }

            override fun showOfferText(name: String) {
                val imageSpan = WeakDrawableSpan(
                    iconographyFormatFactory.createDrawable(
                        DrawableIds.ic_pie_agelimit_over_18_filled_large,
                        IconographyFormatFactory.IconSize.DEFAULT,
                        itemContainer.context.resolveThemeResourceId(ColorTokens.jetColorContentDefault),
                        itemContainer.context,
                    ),
                    DynamicDrawableSpan.ALIGN_BASELINE,
                )
                titleTextView.text = buildBadgedName(name, false, imageSpan)
                applyTruncation(name, imageSpan)
            }
        }
    }

    /**
     * Loading placeholder row. Its shimmer runs only after startShimmer is called, because nothing
     * here starts it on construction.
     */
    data class PlaceHolderViewHolder(private val view: View) : MenuViewHolder(view) {
        private val shimmerLayout: ShimmerLayout = view.findViewById(R.id.shimmerLayout)

        fun startShimmer() {
            shimmerLayout.start()
        }
    }

    /**
     * Compact basket summary row with a title, a quantity, a price and a bottom spacer whose
     * visibility follows availability.
     */
    data class BasketProductViewHolder(
        private val view: View,
    ) : MenuViewHolder(view), ProductSummaryView {
        private val container: ViewGroup = view.findViewById(R.id.simpleItemContainer)
        private val titleTextView: TextView = view.findViewById(R.id.title)
        private val quantityTextView: TextView = view.findViewById(R.id.quantityTextView)
        private val priceTextView: TextView = view.findViewById(R.id.price)
        private val bottomSpacing = view.findViewById<Space>(R.id.spacingBottom)

        override fun showDescription2(name: String) {
            titleTextView.text = name
        }

        override fun bindItem(item: DisplayItem, clickListener: (DisplayItem) -> Unit) {
            // There is no offline check here, so every tap reaches the listener.
            container.setOnClickListener { clickListener(item) }
        }

        override fun setQuantity(quantity: Int) {
            quantityTextView.text = quantity.toString()
        }

        /**
         * Available rows keep the bottom spacing. Unavailable rows collapse it with GONE, so it
         * takes no space.
         */
        override fun setAvailable(available: Boolean) {
            bottomSpacing.visibility = if (available) View.VISIBLE else View.GONE
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }
    }
}
