/*
 * Binds a RestaurantCard into a banner layout supplied by the caller, so that layout must contain
 * every id looked up here. After the base binding it loads the logo through Picasso, falling back
 * to a default logo. It loads the main image by restaurant id through ImageLoader and fills five
 * text views, hiding each one whose value is null or empty.
 */
package app.contentcards2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.address.RecentSearchAddress
import app.contentcards.CardViewHolder
import app.design.R.drawable as Drawables
import app.media.image.ImageLoader
import app.offers.contentcards.RestaurantCard
import com.squareup.picasso.Picasso

internal open class BannerCardViewHolder(
    private val imageLoader: ImageLoader,
    private val picasso: Picasso,
    private val roundIconCorners: Boolean,
    getRecentSearchUseCase: () -> RecentSearchAddress?,
    parent: ViewGroup,
    view: View
) : CardViewHolder<RestaurantCard>(view, getRecentSearchUseCase) {

    private val iconImageView: ImageView = view.findViewById(R.id.icon_1)
    private val imageView: ImageView = view.findViewById(R.id.image_1)

    private val titleTextView: TextView = view.findViewById(R.id.title)
    private val bodyTextView: TextView = view.findViewById(R.id.body)
    private val bannerTextView: TextView = view.findViewById(R.id.banner)
    private val descriptionTextView: TextView = view.findViewById(R.id.description)
    private val footerTextView: TextView = view.findViewById(R.id.footer)

    override fun bindCard(card: RestaurantCard) {
        super.bindCard(card)

        val logoPlaceholder = Drawables.default_logo
        // A blank logo URL shows the default logo, and so does a failed load through Picasso's
        // error image; both keep the view VISIBLE. The small radius applies only when
        // roundIconCorners is set.
        iconImageView.loadImage(
            picasso,
            card.logoUrl,
            fallbackVisibility = View.VISIBLE,
            fallbackDrawableRes = logoPlaceholder,
            radius = CornerRadius.SMALL.getOrNone(roundIconCorners)
        )

        // A missing or non-numeric restaurant id hides this image instead of loading it.
        imageView.loadImageById(imageLoader, card.restaurantId)

        titleTextView.setTextOrHide(card.title)
        bodyTextView.setTextOrHide(card.subtitle)
        bannerTextView.setTextOrHide(card.banner)
        descriptionTextView.setTextOrHide(card.description)
        footerTextView.setTextOrHide(card.footer)
    }

}
