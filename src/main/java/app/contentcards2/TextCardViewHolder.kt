/*
 * Binds an ImageCard into a layout with an image, up to six text lines and a button. After the
 * base binding it loads the image through Picasso and sets each text view, hiding those whose
 * value is null or empty. The class is open and also serves as the base for
 * ImageTextCardViewHolder.
 */
package app.contentcards2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.address.RecentSearchAddress
import app.contentcards.CardViewHolder
import app.offers.contentcards.ImageCard
import com.squareup.picasso.Picasso

internal open class TextCardViewHolder(
    private val picasso: Picasso,
    getRecentSearchUseCase: () -> RecentSearchAddress?,
    parent: ViewGroup,
    view: View
) : CardViewHolder<ImageCard>(view, getRecentSearchUseCase) {

    private val imageView: ImageView = view.findViewById(R.id.image_1)

    private val line1TextView: TextView = view.findViewById(R.id.line_1)
    private val line2TextView: TextView = view.findViewById(R.id.line_2)
    private val line3TextView: TextView = view.findViewById(R.id.line_3)
    /**
     * Lines four to six are nullable so that layouts without them still work; setTextOrHide
     * ignores a null view.
     */
    private val line4TextView: TextView? = view.findViewById(R.id.line_4)
    private val line5TextView: TextView? = view.findViewById(R.id.line_5)
    private val line6TextView: TextView? = view.findViewById(R.id.line_6)

    private val buttonTextView: TextView = view.findViewById(R.id.button_1)

    override fun bindCard(card: ImageCard) {
        super.bindCard(card)

        // No fallback drawable or radius is passed, so a blank URL or a failed load hides the
        // image.
        imageView.loadImage(picasso, card.imageUrl)

        line1TextView.setTextOrHide(card.title)
        line2TextView.setTextOrHide(card.description)
        line3TextView.setTextOrHide(card.line3)
        line4TextView.setTextOrHide(card.line4)
        line5TextView.setTextOrHide(card.line5)
        line6TextView.setTextOrHide(card.line6)

        // A null or empty button text hides the button.
        buttonTextView.setTextOrHide(card.buttonText)
    }

}
