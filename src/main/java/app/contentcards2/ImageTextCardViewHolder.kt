/*
 * Extends the text card holder with an icon. bindIconCard runs the inherited ImageCard binding for
 * the image, text lines and button, then loads the icon through Picasso with the small radius when
 * roundIconCorners is set. Calling bindCard alone leaves the icon unloaded.
 */
package app.contentcards2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.address.RecentSearchAddress
import app.offers.contentcards.IconImageCard
import com.squareup.picasso.Picasso

internal open class ImageTextCardViewHolder(
    private val picasso: Picasso,
    private val roundIconCorners: Boolean,
    getRecentSearchUseCase: () -> RecentSearchAddress?,
    parent: ViewGroup,
    view: View
) : TextCardViewHolder(picasso, getRecentSearchUseCase, parent, view) {

    private val iconImageView: ImageView = view.findViewById(R.id.icon_1)

    fun bindIconCard(card: IconImageCard) {
        super.bindCard(card)

        iconImageView.loadImage(
            picasso,
            card.icon,
            radius = CornerRadius.SMALL.getOrNone(roundIconCorners)
        )
    }

}
