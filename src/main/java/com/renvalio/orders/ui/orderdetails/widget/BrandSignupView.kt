/*
 * Renders a restaurant sign-up card and then switches its button between states. bindDetails fills
 * in the title, body, policy line, background and logo, and attaches the caller's submit callback.
 * showSignupButton, showSigningUp, showAlreadySignedUp and resetSignupButton each set the button
 * and the suffix text below it to one display state. The layout is inflated through a Theme_Jet
 * wrapper, so the theme attributes resolve against that theme.
 */
package com.renvalio.orders.ui.orderdetails.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import com.renvalio.orders.R
import com.renvalio.utilities.text.SpannableExtensions
import databinding.BrandSignupBinding
import di.AppComponent
import theme.resolveAttr
import views.hide
import views.show
import com.privomex.style.R as StyleR
import com.renvalio.piewidgets.R as PieWidgetsR

internal class BrandSignupView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Kept as a field because it is used again after inflation, in bindDetails and
     * showSignupButton, to resolve theme attributes.
     */
    private val themedContext = ContextThemeWrapper(context, StyleR.style.Theme_Jet)
    private val binding = BrandSignupBinding.inflate(LayoutInflater.from(themedContext), this, true)
    private val imageLoader = AppComponent.get().imageLoader()

    fun bindDetails(
        title: String,
        text: String,
        policyText: String,
        restaurantId: String,
        backgroundImage: Int?,
        primaryCuisine: String,
        restaurantLogoUrl: String,
        onSubmit: () -> Unit
    ) {
        binding.brandSignupTitle.text = title
        binding.brandSignupText.text = text
        // The policy line is the plain privacy notice, then a space, then policyText in
        // highlighted style. For example, policyText "Terms" ends up as the notice followed by "
        // Terms" with only "Terms" highlighted.
        binding.brandSignupPolicy.text = with(SpannableExtensions) {
            concat(
                appendText(build { plainText(context.getString(R.string.orders_brand_privacy_notice)) }, " "),
                build { highlightedText(policyText) }
            )
        }
        // When no drawable id is given, the background is fetched by restaurant id and cuisine.
        // restaurantId.toLong() throws NumberFormatException if the id is not numeric.
        if (backgroundImage == null) {
            imageLoader.loadRestaurantBackground(
                binding.brandSignupBackground,
                restaurantId.toLong(),
                primaryCuisine,
                null
            ) { loaded ->
                // Falls back to the theme's default background when no image could be loaded
                if (!loaded) {
                    binding.brandSignupBackground.setBackgroundResource(
                        themedContext.resolveAttr(StyleR.attr.jetBackgroundDefault)
                    )
                }
            }
        } else {
            // A non-null value is a drawable resource id, set directly without calling the image
            // loader.
            binding.brandSignupBackground.setImageResource(backgroundImage)
        }

        // An empty URL hides the logo view. Otherwise default_logo serves as both the placeholder
        // and the error image.
        if (restaurantLogoUrl.isEmpty()) {
            binding.brandSignupLogo.hide()
        } else {
            imageLoader.loadImage(
                binding.brandSignupLogo,
                restaurantLogoUrl,
                PieWidgetsR.drawable.default_logo,
                PieWidgetsR.drawable.default_logo
            )
            // Shown explicitly because an earlier bind with an empty URL may have hidden the logo.
            binding.brandSignupLogo.show()
        }

        // setOnClickListener replaces any earlier listener, so binding again does not stack submit
        // callbacks.
        binding.brandSignupButton.setOnClickListener {
            onSubmit()
        }
    }

    fun showSignupButton() {
        binding.brandSignupButton.run {
            isEnabled = true
            setText(R.string.orders_brand_signup)
            show()
        }
        binding.brandSignupButtonSuffix.run {
            // The suffix message is coloured with jetSupportError, resolved from the themed
            // context rather than the view's own context.
            text = SpannableExtensions.build {
                SpannableExtensions.coloredText(
                    context,
                    themedContext.resolveAttr(StyleR.attr.jetSupportError),
                    resources.getString(R.string.orders_brand_signup_error)
                )
            }
            show()
        }
    }

    /**
     * Disabling the button stops its click listener from firing, so onSubmit is not invoked again
     * while this state is shown.
     */
    fun showSigningUp() {
        binding.brandSignupButton.run {
            isEnabled = false
            setText(R.string.orders_brand_signing_up)
            show()
        }
        binding.brandSignupButtonSuffix.hide()
    }

    fun showAlreadySignedUp() {
        // The button is removed entirely, and only the suffix message remains.
        binding.brandSignupButton.hide()
        binding.brandSignupButtonSuffix.run {
            text = SpannableExtensions.build {
                SpannableExtensions.plainText(resources.getString(R.string.orders_brand_already_signup))
            }
            show()
        }
    }

    /**
     * Same button state as showSignupButton, but with the suffix message hidden.
     */
    fun resetSignupButton() {
        binding.brandSignupButton.run {
            isEnabled = true
            setText(R.string.orders_brand_signup)
            show()
        }
        binding.brandSignupButtonSuffix.hide()
    }
}
