/*
 * Shows a reviews declaration dialog for a named restaurant through JetDialog. The title and the
 * first part of the body come from the VariantStringPicker, while the body's end and both button
 * labels come from the Context's resources. The dialog is shown under a fixed tag, and its primary
 * button carries a fixed analytics value.
 */
package app.declaration

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.privomex.ui.view.JetDialog
import reviews.R
import variants.VariantStringPicker

class DeclarationDialog(
    private val context: Context,
    private val fragmentManager: FragmentManager?
) {

    /**
     * Joins the two parts with one space, and the restaurant name fills the format argument of the
     * body-end string.
     */
    private fun buildBody(variantStringPicker: VariantStringPicker, restaurantName: String): String =
        "${variantStringPicker.getString(R.string.declaration_body_start)} ${context.getString(
            R.string.declaration_body_end,
            restaurantName
        )}"

    fun show(
        restaurantName: String,
        variantStringPicker: VariantStringPicker
    ) {
        // Without a FragmentManager the dialog cannot be shown, so the call returns quietly.
        if (fragmentManager == null) return
        val dialogModel = JetDialog.buildArguments(
            title = variantStringPicker.getString(R.string.declaration_title),
            message = buildBody(variantStringPicker, restaurantName),
            primaryButtonText = context.getString(R.string.declaration_primary_cta),
            primaryButtonAnalyticsValue = DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN,
            tertiaryButtonText = context.getString(R.string.declaration_tertiary_cta),
        )

        JetDialog.newInstance(dialogModel).show(fragmentManager, TAG_REVIEWS_DECLARATION)
    }

    companion object {
        private const val DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN = "DECLARATION_PRIMARY_BUTTON_REVIEWS_SCREEN"
        private const val TAG_REVIEWS_DECLARATION = "tag_reviews_declaration"
    }
}
