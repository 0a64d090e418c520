/*
 * Binds one dish row in a RecyclerView, or a loading placeholder for one, through a sealed pair of
 * holders. DishViewHolder implements DishView: callers drive it through setters that change text,
 * visibility, colours, sizes or click listeners on child views found once at construction. Nothing
 * is reset between binds, so a recycled holder keeps whatever the last calls left, and each bind
 * has to set every aspect it relies on. Image requests show and start a shimmer, hand the image
 * view to the image loader, and stop the shimmer when the loader's callback reports.
 * DishPlaceHolderViewHolder only holds a shimmer container whose layout animation it can start.
 */
package app.menu.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselScrollTracker
import app.media.image.ImageLoader
import app.media.image.ImageSize
import app.menu.basket.DishView
import app.menu.holder.TextViewUtils.setTextColorAttr
import app.res.Dimens
import app.res.IdRes
import app.res.MenuStrings
import app.resource.ColorTokens
import app.ui.common.MenuIcon
import app.ui.common.setIconText
import views.hide as makeGone
import views.show as makeVisible
import app.image.ImageLoader as IconographyFormatFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.renvalio.menu.model.DisplayDishItem
import com.renvalio.widgets.ShimmerLayout
import pieview.SnackbarStyling
import pieview.resolveThemeColorStateList
import pieview.resolveThemeTextAppearance

internal sealed class DishBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * As a data class, its equality and hashCode compare the view, image loader, tracker and
     * factory references.
     */
    data class DishViewHolder(
        private val view: View,
        private val imageLoader: ImageLoader,
        private val tracker: CarouselScrollTracker,
        private val iconographyFormatFactory: IconographyFormatFactory
    ) : DishBaseViewHolder(view), DishView {

        /**
         * Each child view is looked up once; a missing id gives a null platform-typed field that
         * fails on first use.
         */
        private val container = view.findViewById<ViewGroup>(IdRes.dish_container)
        private val dishImageView = view.findViewById<ImageView>(IdRes.dish_image)
        private val dishImageShimmer = view.findViewById<ShimmerLayout>(IdRes.shimmer_layout_dish_image)
        private val categoryTextView = view.findViewById<TextView>(IdRes.dish_category)
        private val nameTextView = view.findViewById<TextView>(IdRes.dish_name)
        private val tagTextView = view.findViewById<TextView>(IdRes.dish_tag)
        private val priceTextView = view.findViewById<TextView>(IdRes.dish_price)
        private val unavailableTextView = view.findViewById<TextView>(IdRes.dish_unavailable)
        private val imageUnavailableOverlay = view.findViewById<View>(IdRes.dish_image_unavailable_overlay)
        private val unavailableOverlay = view.findViewById<View>(IdRes.unavailable_overlay)
        private val initialProductInfoTextView = view.findViewById<TextView>(IdRes.dish_initial_product_info)
        private val addToBasketButton = view.findViewById<MaterialButton>(IdRes.add_highlights_to_basket)
        private val quickAddQuantityTextView = view.findViewById<TextView>(IdRes.quick_add_quantity)

        init {
            // The row view's tag carries the scroll tracker, so code holding only the view can
            // reach it; this is separate from the image view's tag used by the load methods.
            itemView.tag = tracker
        }

        /**
         * Clears the image view's tag, which the load methods set to the requested image key; the
         * drawn image itself is not cleared here.
         */
        override fun hideImage() {
            dishImageShimmer.visibility = View.GONE
            dishImageView.tag = null
        }

        override fun setImageUrl(urlTemplate: String) {
            // The tag records which image was requested, and the shimmer is started before the
            // load so the placeholder runs until the callback arrives.
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            // 324 by 243 is a 4:3 request; loadImage asks for 243 by 243 instead, a square.
            val imageSize = ImageSize(324, 243)
            imageLoader.load(dishImageView, urlTemplate, imageSize, useRoundedCorners = true) { isLoaded ->
                dishImageShimmer.stopShimmer()
                // On success the shimmer is only stopped and stays visible behind the image; on
                // failure it is also hidden, so no frozen placeholder remains.
                if (isLoaded.not()) {
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Same flow as setImageUrl, but the image is found by restaurant id and dish SEO name, and
         * the tag holds that SEO name rather than a URL.
         */
        override fun setImageUrlWithAspect(dishSeoName: String, restaurantId: String) {
            dishImageView.tag = dishSeoName
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            val imageSize = ImageSize(324, 243)
            imageLoader.loadFromRestaurant(
                dishImageView,
                restaurantId,
                dishSeoName,
                imageSize,
                useRoundedCorners = true
            ) { isLoaded ->
                dishImageShimmer.stopShimmer()
                if (isLoaded.not()) {
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        override fun setPrice(price: String) {
            priceTextView.text = price
        }

        override fun setSubtitle(name: String) {
            nameTextView.text = name
        }

        override fun setDietaryLabel(category: String) {
            categoryTextView.text = category
        }

        /**
         * A null description still makes the text view visible, only with empty text.
         */
        override fun setDescription(initialProductInfo: String?) {
            initialProductInfoTextView.visibility = View.VISIBLE
            initialProductInfoTextView.text = initialProductInfo
        }

        override fun hideDescription() {
            initialProductInfoTextView.visibility = View.GONE
        }

        /**
         * Replaces any row listener, including the snackbar one set by showUnavailable; whichever
         * of the two runs last decides what a tap on the row does.
         */
        override fun showAddButton(item: DisplayDishItem, position: Int, clickListener: (DisplayDishItem, Int) -> Unit) {
            container.setOnClickListener { clickListener.invoke(item, position) }
        }

        /**
         * The add button and the quantity text both call the same listener with the same item.
         */
        override fun showAddToBasket(item: DisplayDishItem, addToBasketListener: (DisplayDishItem) -> Unit) {
            addToBasketButton.setOnClickListener { addToBasketListener.invoke(item) }
            quickAddQuantityTextView.setOnClickListener { addToBasketListener.invoke(item) }
        }

        /**
         * The count is shown as plain digits, so 3 becomes "3"; hideStepper hides it again.
         */
        override fun setQuantity(itemCount: Int) {
            quickAddQuantityTextView.text = itemCount.toString()
            quickAddQuantityTextView.makeVisible()
        }

        override fun hideStepper() {
            quickAddQuantityTextView.makeGone()
        }

        /**
         * Hides the tag and dims the category text; no method here restores the category's colour.
         */
        override fun showUnavailableControls() {
            tagTextView.visibility = View.GONE
            categoryTextView.setTextColor(itemView.context.resolveThemeColorStateList(ColorTokens.jetColorContentSubdued))
        }

        /**
         * Replaces the category's whole text appearance with the caption style, so any size or
         * colour that style defines replaces the current one.
         */
        override fun hideTypeTag() {
            TextViewCompat.setTextAppearance(
                categoryTextView,
                container.context.resolveThemeTextAppearance(ColorTokens.jetTextCaption)
            )
        }

        override fun loadImage(urlTemplate: String) {
            dishImageView.tag = urlTemplate
            dishImageShimmer.visibility = View.VISIBLE
            dishImageShimmer.startShimmer()
            // Makes the shimmer square to match the 243 by 243 request; the width stays changed
            // for later binds of this holder.
            dishImageShimmer.layoutParams.width = dishImageShimmer.layoutParams.height
            val imageSize = ImageSize(243, 243)
            imageLoader.load(dishImageView, urlTemplate, imageSize, useRoundedCorners = true) { isLoaded ->
                dishImageShimmer.stopShimmer()
                if (isLoaded.not()) {
                    dishImageShimmer.visibility = View.GONE
                }
            }
        }

        /**
         * Lets the name wrap to two lines; no method here sets the limit back.
         */
        override fun showQuickAddBadge() {
            nameTextView.maxLines = 2
        }

        /**
         * Applies the unavailable look: price hidden, unavailable label and image overlay shown,
         * name and description greyed. Unlike hideDishQuantity it leaves the full-row overlay as
         * it is.
         */
        override fun showQuickAddCounter() {
            priceTextView.visibility = View.GONE
            unavailableTextView.visibility = View.VISIBLE
            imageUnavailableOverlay.visibility = View.VISIBLE
            nameTextView.setTextColorAttr(ColorTokens.jetColorContentDisabled)
            initialProductInfoTextView.setTextColorAttr(ColorTokens.jetColorContentDisabled)
        }

        /**
         * Reverses the visibility and colour changes of showQuickAddCounter, but leaves the
         * full-row overlay and text appearance untouched.
         */
        override fun showHighlights() {
            priceTextView.visibility = View.VISIBLE
            unavailableTextView.visibility = View.GONE
            imageUnavailableOverlay.visibility = View.GONE
            nameTextView.setTextColorAttr(ColorTokens.jetColorContentDefault)
            initialProductInfoTextView.setTextColorAttr(ColorTokens.jetColorContentSubdued)
        }

        /**
         * Clears every unavailable marker, including the full-row overlay, and resets the name to
         * the heading style.
         */
        override fun hideHighlights() {
            priceTextView.visibility = View.VISIBLE
            unavailableTextView.visibility = View.GONE
            unavailableOverlay.visibility = View.GONE
            imageUnavailableOverlay.visibility = View.GONE
            TextViewCompat.setTextAppearance(
                nameTextView,
                container.context.resolveThemeTextAppearance(ColorTokens.jetTextHeadingS)
            )
            // Has to follow setTextAppearance, which would otherwise set the size; 16f is read as
            // sp.
            nameTextView.textSize = 16f
        }

        /**
         * The full unavailable look, with body style and subdued name colour; hideHighlights
         * undoes all of its visibility changes.
         */
        override fun hideDishQuantity() {
            priceTextView.visibility = View.GONE
            unavailableTextView.visibility = View.VISIBLE
            unavailableOverlay.visibility = View.VISIBLE
            imageUnavailableOverlay.visibility = View.VISIBLE
            TextViewCompat.setTextAppearance(
                nameTextView,
                itemView.context.resolveThemeTextAppearance(ColorTokens.jetTextBodyS)
            )
            nameTextView.setTextColor(itemView.context.resolveThemeColorStateList(ColorTokens.jetColorContentSubdued))
            nameTextView.textSize = 16f
        }

        override fun showAlcoholTitle(name: String) {
            nameTextView.setIconText(container, name, MenuIcon.AgeRestrictedIcon(), iconographyFormatFactory)
        }

        override fun showQuantityControls() {
            // showQuantityControls and hideQuantityLabel form a pair, hiding and showing the add
            // button.
            addToBasketButton.makeGone()
        }

        override fun hideQuantityLabel() {
            addToBasketButton.makeVisible()
        }

        override fun hideBadge() {
            tagTextView.visibility = View.GONE
        }

        override fun showPopularTag(tag: String) {
            tagTextView.visibility = View.VISIBLE
            tagTextView.text = tag
        }

        /**
         * Replaces whatever listener showAddToBasket set on the same button; the last call wins.
         */
        override fun showQuantityStepper(item: DisplayDishItem, position: Int, clickListener: (DisplayDishItem, Int) -> Unit) {
            addToBasketButton.setOnClickListener { clickListener.invoke(item, position) }
        }

        override fun showUnavailable() {
            // Each tap builds a new long snackbar anchored on the container.
            container.setOnClickListener {
                val snackbar = Snackbar.make(container, MenuStrings.item_offline_snackbar, Snackbar.LENGTH_LONG)
                SnackbarStyling.showNeutral(snackbar)
            }
        }

        override fun hideUnavailableBadge() {
            // Pins the row to a fixed pixel height; the params are assigned back so the view lays
            // itself out again.
            val layoutParams = itemView.layoutParams
            layoutParams.height = itemView.context.resources.getDimensionPixelOffset(Dimens.dish_showcase_container_max_height)
            itemView.layoutParams = layoutParams
        }
    }

    data class DishPlaceHolderViewHolder(private val view: View) : DishBaseViewHolder(view) {
        private val shimmerContainer = view.findViewById<ViewGroup>(IdRes.shimmer_layout_dish)

        /**
         * Runs the layout animation set on the shimmer container; this holder binds no data.
         */
        fun startShimmerAnimation() = shimmerContainer.startLayoutAnimation()
    }
}
