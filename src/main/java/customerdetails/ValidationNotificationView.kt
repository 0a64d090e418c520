/*
 * Drives a notification area that shows either a location-verification card or an update-location
 * card, chosen from a ValidationState. showState is the only public entry: UNKNOWN hides the whole
 * container, and every other state binds all three buttons to the same callback and then restyles
 * the cards. Each state method sets the visibility of the container and of both cards itself, so
 * moving between states never leaves the other card showing. The two need-validation states differ
 * only in their call-to-action text.
 */
package customerdetails

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.resource.ColorTokens
import app.resource.DrawableResources
import checkoutres.R
import databinding.CustomerDetailsBinding
import locationvalidation.ValidationState
import pieview.resolveThemeColor

/**
 * The callback is shared by the primary, validated and update buttons, and the view does not tell
 * them apart.
 */
class ValidationNotificationView(
    binding: CustomerDetailsBinding,
    private val onClickListener: () -> Unit
) {
    /**
     * Parent of both cards, so hiding it hides everything regardless of the cards' own visibility.
     */
    private val container: FrameLayout = binding.customerDetailsContent.validationNotificationContainer

    private val bindingLocation = binding.customerDetailsContent.customerDetailsNotificationLocationVerification
    /**
     * Strings and theme colours are resolved through the location card's context, which the update
     * card also uses for its text.
     */
    private val context = bindingLocation.root.context
    private val root = bindingLocation.root
    private val icon = bindingLocation.icValidationNotification
    private val header = bindingLocation.validationNotificationHeader
    private val body = bindingLocation.validationNotificationBody
    private val ctaButton = bindingLocation.validationNotificationCta
    private val ctaValidatedButton = bindingLocation.validationNotificationCtaValidated

    private val bindingUpdate = binding.customerDetailsContent.customerDetailsNotificationUpdateLocation
    private val updateRoot = bindingUpdate.root
    private val updateText = bindingUpdate.validationNotificationText
    private val updateButton = bindingUpdate.validationNotificationUpdateCta

    private fun bindClickListeners() {
        ctaButton.setOnClickListener { onClickListener() }
        ctaValidatedButton.setOnClickListener { onClickListener() }
        updateButton.setOnClickListener { onClickListener() }
    }

    /**
     * Positive styling: the check icon and the card tint both come from the theme's
     * support-positive tokens, and the primary button is swapped for the validated one, labelled
     * for editing the location.
     */
    private fun showValidatedState() {
        container.visibility = View.VISIBLE
        root.visibility = View.VISIBLE
        updateRoot.visibility = View.GONE
        icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                icon.resources,
                DrawableResources.ic_pie_functionality_check_circle_filled_large,
                icon.context.theme
            )
        )
        icon.setColorFilter(
            resolveThemeColor(
                icon.context,
                ColorTokens.jetColorSupportPositive
            )
        )
        root.backgroundTintList =
            ColorStateList.valueOf(
                resolveThemeColor(
                    context,
                    ColorTokens.jetColorSupportPositive02
                )
            )
        header.text =
            context.getString(R.string.validation_label_header_validated)
        body.text =
            context.getString(R.string.validation_label_body_validated)
        ctaButton.visibility =
            View.GONE
        ctaValidatedButton.visibility =
            View.VISIBLE
        ctaValidatedButton.text =
            context.getString(R.string.validation_label_button_edit_location)
    }

    /**
     * Warning styling with the no-location button label; the validated button is hidden so that
     * only one call to action shows.
     */
    private fun showNeedValidationState() {
        container.visibility = View.VISIBLE
        root.visibility = View.VISIBLE
        updateRoot.visibility = View.GONE
        icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                icon.resources,
                DrawableResources.ic_pie_alert_info_alert_triangle_filled_large,
                icon.context.theme
            )
        )
        icon.setColorFilter(
            resolveThemeColor(
                icon.context,
                ColorTokens.jetColorSupportWarning
            )
        )
        root.backgroundTintList =
            ColorStateList.valueOf(
                resolveThemeColor(
                    context,
                    ColorTokens.jetColorSupportWarning02
                )
            )
        header.text =
            context.getString(R.string.validation_label_header_need_validation)
        body.text =
            context.getString(R.string.validation_label_body_need_validation)
        ctaButton.visibility =
            View.VISIBLE
        ctaButton.text =
            context.getString(R.string.validation_label_button_no_location)
        ctaValidatedButton.visibility =
            View.GONE
    }

    /**
     * Matches the no-location state except for the button text, so a change to shared styling must
     * be made in both methods.
     */
    private fun showNeedValidationWithLocation() {
        container.visibility = View.VISIBLE
        root.visibility = View.VISIBLE
        updateRoot.visibility = View.GONE
        icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                icon.resources,
                DrawableResources.ic_pie_alert_info_alert_triangle_filled_large,
                icon.context.theme
            )
        )
        icon.setColorFilter(
            resolveThemeColor(
                icon.context,
                ColorTokens.jetColorSupportWarning
            )
        )
        root.backgroundTintList =
            ColorStateList.valueOf(
                resolveThemeColor(
                    context,
                    ColorTokens.jetColorSupportWarning02
                )
            )
        header.text =
            context.getString(R.string.validation_label_header_need_validation)
        body.text =
            context.getString(R.string.validation_label_body_need_validation)
        ctaButton.visibility =
            View.VISIBLE
        ctaButton.text =
            context.getString(R.string.validation_label_button_with_location)
        ctaValidatedButton.visibility =
            View.GONE
    }

    /**
     * Only the update card is shown; the location card's icon, tint and texts stay as they were
     * last set.
     */
    private fun showUpdateLocationState() {
        container.visibility = View.VISIBLE
        root.visibility = View.GONE
        updateRoot.visibility = View.VISIBLE
        updateText.text =
            context.getString(R.string.validation_label_confirmed)
        updateButton.text =
            context.getString(R.string.validation_label_update)
    }

    fun showState(
        state: ValidationState
    ) {
        // Listeners are rebound on each non-UNKNOWN call; setOnClickListener replaces the previous
        // listener, so repeated calls do not stack callbacks. The !== check compares enum
        // identity, which for enum constants gives the same result as equality.
        if (state !== ValidationState.UNKNOWN) {
            bindClickListeners()
        }

        when (state) {
            // UNKNOWN only hides the container and leaves the inner cards as they were until the
            // next state sets them.
            ValidationState.UNKNOWN ->
                container.visibility = View.GONE
            ValidationState.SHOULD_VALIDATE_NO_LOCATION ->
                showNeedValidationState()
            ValidationState.SHOULD_VALIDATE_WITH_LOCATION ->
                showNeedValidationWithLocation()
            ValidationState.CONFIRM_VALIDATED ->
                showValidatedState()
            ValidationState.VALIDATED ->
                showUpdateLocationState()
        }
    }
}
