package app.declaration

import android.os.Bundle
import com.privomex.ui.view.JetDialog
import variants.VariantStringPicker

/**
 * The declaration dialog's arguments in JetDialog's terms: its primary button reports
 * [primaryButtonAnalyticsValue] as its result key; the tertiary one only closes the dialog.
 */
internal fun JetDialog.Companion.buildArguments(
    title: String,
    message: String,
    primaryButtonText: String,
    primaryButtonAnalyticsValue: String,
    tertiaryButtonText: String,
): Bundle = buildArguments(
    title = title,
    body = message,
    primaryCtaText = primaryButtonText,
    primaryCtaKey = primaryButtonAnalyticsValue,
    secondaryCtaText = tertiaryButtonText,
)

/** The text the picker picks for [resId]. */
internal fun VariantStringPicker.getString(resId: Int): String = pick(resId)
