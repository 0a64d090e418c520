/*
 * Binds one menu category cell: its title, offer badge, item count, click handling and category
 * image. Each of the three image paths follows the same steps. It shows and starts the shimmer,
 * stores the request key in the image view's tag, then asks the ImageLoader to load. The
 * completion callback stops the shimmer on the next pre-draw and, if loading failed, calls
 * hideImage to put in the default category drawable on a white background. Views are looked up
 * once at construction, so the layout must contain all six ids.
 */
package app.menu.holder2

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible

import app.media.image.ImageLoader
import app.menu.basket.CategoryView2
import app.res.IdRes

import com.google.android.material.imageview.ShapeableImageView
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.widgets.ShimmerLayout

data class ImageCategoryViewHolder(
    private val view: View,
    private val restaurantId: String,
    private val imageLoader: ImageLoader
) : ViewHolderBase(view), CategoryView2 {
    /**
     * Each lookup is assigned to a non-null type, so a missing id throws while the holder is
     * constructed, not later during binding.
     */
    private val categoryContainer: View = itemView.findViewById(IdRes.imageCategoryContainer)
    private val titleView: TextView = itemView.findViewById(IdRes.categoryTitle)
    private val imageView: ShapeableImageView = itemView.findViewById(IdRes.categoryImage)
    /**
     * view and itemView are the same object, because view is the one passed up to ViewHolderBase.
     */
    private val shimmerLayout: ShimmerLayout = view.findViewById(IdRes.categoryImageShimmer)
    private val offerBadgeView: TextView = itemView.findViewById(IdRes.offerBadge)
    private val quantityView: TextView = itemView.findViewById(IdRes.quantityTextView)

    override fun showImage(urlTemplate: String) {
        shimmerLayout.isVisible = true
        imageView.tag = urlTemplate
        shimmerLayout.startShimmer()
        imageLoader.loadImage(imageView, urlTemplate, null) { isLoaded: Boolean ->
            stopShimmerWhenAttached()
            if (!isLoaded) {
                hideImage()
            }
        }
    }

    override fun showCroppedImage(urlTemplate: String) {
        shimmerLayout.isVisible = true
        imageView.tag = urlTemplate
        shimmerLayout.startShimmer()
        (shimmerLayout.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = "1:1"
        imageLoader.loadImage(imageView, urlTemplate, null) { isLoaded: Boolean ->
            stopShimmerWhenAttached()
            if (!isLoaded) {
                hideImage()
            }
        }
    }

    override fun showFallbackImage(categoryId: String) {
        shimmerLayout.isVisible = true
        // On this path the tag holds the category id rather than a URL, and the loader resolves
        // the image from the restaurant and category pair.
        imageView.tag = categoryId
        shimmerLayout.startShimmer()
        imageLoader.loadCategoryImage(imageView, restaurantId, categoryId, null) { isLoaded: Boolean ->
            stopShimmerWhenAttached()
            if (!isLoaded) {
                hideImage()
            }
        }
    }

    override fun setTitle(title: String) {
        titleView.text = title
    }

    override fun hideOffer() {
        offerBadgeView.isVisible = false
    }

    override fun showOfferLabel(labelResId: Int) {
        offerBadgeView.setText(labelResId)
        offerBadgeView.isVisible = true
    }

    override fun bindCategory(category: DisplayCategory, clickListener: (DisplayCategory) -> Unit) {
        // Each bind replaces the previous listener, so a click always reports the category from
        // the most recent bind.
        categoryContainer.setOnClickListener {
            clickListener.invoke(category)
        }
    }

    /**
     * Besides the failed-load callbacks, this is also reachable directly through CategoryView2.
     */
    override fun hideImage() {
        shimmerLayout.isVisible = true
        imageView.setImageDrawable(
            ResourcesCompat.getDrawable(
                imageView.resources,
                app.resources.R.drawable.default_category_image,
                imageView.context.theme
            )
        )
        imageView.setBackgroundColor(
            imageView.resources.getColor(
                app.resources.R.color.white,
                imageView.context.theme
            )
        )
    }

    override fun hideItemCount() {
        quantityView.isVisible = false
    }

    /**
     * The quantity is displayed exactly as passed; no formatting happens here.
     */
    override fun showItemCount(quantity: String) {
        quantityView.isVisible = true
        quantityView.text = quantity
    }

    // Stops the shimmer on the next pre-draw pass of the shimmer layout
    private fun stopShimmerWhenAttached() {
        shimmerLayout.doOnPreDraw {
            shimmerLayout.stopShimmer()
        }
    }
}
