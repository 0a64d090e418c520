/*
 * Binds an ImageContentItem to the anniversary card layout. After the base CardViewHolder binding,
 * it writes the title, description, third line, voucher code and button text into their views. It
 * then loads the icon and an optional background image through Picasso. Last, it hides the
 * separator when the card has neither button text nor a voucher code.
 */
package app.contentcards2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.address.RecentSearchAddress
import app.contentcards.CardViewHolder
import app.offers.contentcards.ImageContentItem
import app.view.isHidden
import com.squareup.picasso.Picasso

internal class AnniversaryCardViewHolder(
    private val picasso: Picasso,
    private val roundIconCorners: Boolean = false,
    getRecentSearchUseCase: () -> RecentSearchAddress?,
    parent: ViewGroup,
    @LayoutRes layoutRes: Int = R.layout.anniversary_content_card,
    view: View = parent.inflateView(layoutRes)
) : CardViewHolder<ImageContentItem>(view, getRecentSearchUseCase) {

    /**
     * Declared nullable because a layout passed through layoutRes may have no background_image
     * view; binding then skips the background load through the safe call.
     */
    private val backgroundImageView: ImageView? =
        view.findViewById(R.id.background_image)
    private val iconImageView = view.findViewById<ImageView>(R.id.icon_1)
    private val line1TextView = view.findViewById<TextView>(R.id.line_1)
    private val line2TextView = view.findViewById<TextView>(R.id.line_2)
    private val line3TextView = view.findViewById<TextView>(R.id.line_3)
    private val voucherCodeTextView = view.findViewById<TextView>(R.id.voucher_code)
    private val buttonTextView = view.findViewById<TextView>(R.id.button_1)
    private val separatorView = view.findViewById<View>(R.id.separator_1)

    override fun bindCard(card: ImageContentItem) {
        super.bindCard(card)

        line1TextView.text = card.title
        line2TextView.text = card.description
        line3TextView.setTextOrHide(card.line3)
        voucherCodeTextView.setTextOrHide(card.voucherCode)
        buttonTextView.text = card.buttonText

        // The large radius rounds the icon only when roundIconCorners is true; otherwise
        // CornerRadius.NONE leaves out the rounding transformation.
        iconImageView.loadImage(
            picasso,
            card.icon,
            radius = CornerRadius.LARGE.getOrNone(roundIconCorners)
        )
        // A blank URL or a failed load makes the background INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        backgroundImageView?.loadImage(picasso, card.imageUrl, View.INVISIBLE)

        // The separator is hidden only when both values are null or blank; a card with a voucher
        // code but no button keeps it visible.
        separatorView.isHidden = (card.buttonText.isNullOrBlank() && card.voucherCode.isNullOrBlank())
    }

}
