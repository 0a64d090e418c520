/*
 * Composes the ID-verification dialog around a dismissible warning banner. The banner takes its
 * text from the fragment's resources and its colours from AppTheme. Dismissing it sends ResetForm
 * to the fragment's view model.
 */
package com.renvalio.checkout.customerdetails.view.fragments

import androidx.compose.runtime.Composable
import banners.WarningBanner
import checkout.R
import com.renvalio.checkout.customerdetails.view.events.ResetForm
import dialogs.IdVerificationDialog
import app.resources.DrawableIds
import app.theme.AppTheme

class IdVerificationContent(val fragment: CustomerDetailsFragment) {
    @Composable
    fun Content() {
        IdVerificationDialog {
            WarningBanner(
                text = fragment.resources.getString(R.string.checkout_age_verification_warning_message),
                showLeadingIcon = true,
                leadingIcon = DrawableIds.ic_pie_alert_info_alert_triangle_large,
                leadingIconTint = AppTheme.colors.iconTint,
                dismissible = true,
                dismissAction = { fragment.viewModel.onEvent(ResetForm) },
                textColor = AppTheme.colors.textColor
            )
        }
    }
}
