/*
 * A FrameLayout that inflates post_order_content_card into itself and keeps references to two
 * sections of a content card. The primary section has a header title, header image, logo, body
 * title, description and call to action, and the secondary section has the same parts without the
 * header image. Each set and load method reveals and fills only its own view, and showPrimary and
 * showSecondary reveal this card plus one section. Nothing in this class ever hides a view again.
 * bindCard converts a Braze Card through PaymentMethod.toModel and passes this view, the model,
 * the styler and the click callback to CardBinder.bind.
 */
package com.renvalio.offers.ui.postordercontentcards

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.braze.models.cards.Card
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import cy.TextViewStyler
import g30.CardBinder
import ma0.CardAnimations
import y20.PaymentMethod

internal class MiviTiaCardView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val inflater: LayoutInflater
    private val primaryLayout: ConstraintLayout
    private val headerTitle: TextView
    private val headerImage: ImageView
    private val logoImage: ImageView
    private val bodyTitle: TextView
    private val bodyDescription: TextView
    private val bodyCta: TextView
    private val secondaryLayout: ConstraintLayout
    private val secondaryHeaderTitle: TextView
    private val secondaryLogo: ImageView
    private val secondaryBodyTitle: TextView
    private val secondaryBodyDescription: TextView
    private val secondaryBodyCta: TextView

    init {
        inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated children are added to this FrameLayout and the
        // returned view is this view itself; every lookup below searches those children.
        val view = inflater.inflate(R.layout.post_order_content_card, this, true)
        primaryLayout = view.findViewById(R.id.layout_primary)
        headerTitle = view.findViewById(R.id.text_view_header_title)
        headerImage = view.findViewById(R.id.image_view_header)
        logoImage = view.findViewById(R.id.image_view_logo)
        bodyTitle = view.findViewById(R.id.text_view_body_title)
        bodyDescription = view.findViewById(R.id.text_view_body_description)
        bodyCta = view.findViewById(R.id.text_view_body_cta)
        // The OR keeps any paint flags already set on the view and only adds underlining; the
        // secondary CTA gets the same treatment below.
        bodyCta.paintFlags = bodyCta.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        secondaryLayout = view.findViewById(R.id.layout_secondary)
        secondaryHeaderTitle = view.findViewById(R.id.text_view_header_title_secondary)
        secondaryLogo = view.findViewById(R.id.image_view_logo_secondary)
        secondaryBodyTitle = view.findViewById(R.id.text_view_body_title_secondary)
        secondaryBodyDescription = view.findViewById(R.id.text_view_body_description_secondary)
        secondaryBodyCta = view.findViewById(R.id.text_view_body_cta_secondary)
        secondaryBodyCta.paintFlags = secondaryBodyCta.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    public fun loadHeaderImage(picasso: Picasso, uri: String) {
        // The same orange placeholder is shown while loading and stays in place if the load fails,
        // so the header image is not left empty on failure.
        picasso.load(uri)
            .placeholder(com.renvalio.piewidgets.R.drawable.restaurant_cuisine_placeholder_orange)
            .error(com.renvalio.piewidgets.R.drawable.restaurant_cuisine_placeholder_orange)
            .into(headerImage)
    }

    public fun loadLogo(picasso: Picasso, uri: String) {
        // The logo is made visible before the request and has no placeholder or error image, so it
        // is visible while Picasso is still loading and also if the load fails.
        logoImage.visibility = View.VISIBLE
        picasso.load(uri).into(logoImage)
    }

    public fun loadSecondaryLogo(picasso: Picasso, uri: String) {
        secondaryLogo.visibility = View.VISIBLE
        picasso.load(uri).into(secondaryLogo)
    }

    public fun bindCard(card: Card, textViewStyler: TextViewStyler?, cardClickedCallback: () -> Unit) {
        // When toModel returns null the card is skipped: nothing is bound and the click callback
        // is not attached here.
        PaymentMethod.toModel(card)?.run {
            CardBinder.bind(this@MiviTiaCardView,
                this,
                textViewStyler,
                cardClickedCallback = cardClickedCallback)
        }
    }

    // Expression body: it returns whatever CardAnimations.showWithAnimation returns, with this
    // view as the target.
    public fun showWithAnimation(alpha: Float, visibilityCallback: () -> Unit) =
        CardAnimations.showWithAnimation(
            this,
            alpha,
            visibilityCallback
        )

    public fun showPrimary() {
        // This only shows; the other section keeps its current visibility, so calling both
        // showPrimary and showSecondary leaves both sections visible.
        visibility = View.VISIBLE
        primaryLayout.visibility = View.VISIBLE
    }

    public fun showSecondary() {
        visibility = View.VISIBLE
        secondaryLayout.visibility = View.VISIBLE
    }

    public fun setBodyCta(bodyCta: String) {
        // An empty string still makes the view visible with no text; the other setters below
        // behave the same way.
        this.bodyCta.visibility = View.VISIBLE
        this.bodyCta.text = bodyCta
    }

    public fun setBodyDescription(bodyDescription: String) {
        this.bodyDescription.visibility = View.VISIBLE
        this.bodyDescription.text = bodyDescription
    }

    public fun setBodyTitle(bodyTitle: String) {
        this.bodyTitle.visibility = View.VISIBLE
        this.bodyTitle.text = bodyTitle
    }

    public fun setHeaderTitle(headerTitle: String) {
        this.headerTitle.visibility = View.VISIBLE
        this.headerTitle.text = headerTitle
    }

    public fun setSecondaryBodyCta(bodyCta: String) {
        secondaryBodyCta.visibility = View.VISIBLE
        secondaryBodyCta.text = bodyCta
    }

    public fun setSecondaryBodyDescription(bodyDescription: String) {
        secondaryBodyDescription.visibility = View.VISIBLE
        secondaryBodyDescription.text = bodyDescription
    }

    public fun setSecondaryBodyTitle(bodyTitle: String) {
        secondaryBodyTitle.visibility = View.VISIBLE
        secondaryBodyTitle.text = bodyTitle
    }

    public fun setSecondaryHeaderTitle(headerTitle: String) {
        secondaryHeaderTitle.visibility = View.VISIBLE
        secondaryHeaderTitle.text = headerTitle
    }
}
