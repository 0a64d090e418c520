/*
 * Builds the legal line under the order button as annotated text and makes its two links tappable:
 * legalText tags each title with an annotation, and ClickableLegalText maps a tap's character
 * offset back to that tag to pick the callback.
 */
package legaltext

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withAnnotation
import androidx.compose.ui.text.ExperimentalTextApi
import checkout.R
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

/**
 * Tags shared by the builder and the tap handler; if they differ, taps call nothing.
 */
private const val TERMS = "terms"
private const val PRIVACY = "privacy"

/** The legal links under the order button: terms and conditions, privacy policy. */
@OptIn(ExperimentalTextApi::class)
@Composable
fun legalText(displayCustomerDetails: DisplayCustomerDetails): AnnotatedString {
    val terms = stringResource(R.string.legal_terms_and_conditions)
    val privacy = stringResource(R.string.legal_privacy_policy)
    return buildAnnotatedString {
        withAnnotation(TERMS, terms) { append(terms) }
        // The separator carries no annotation, so a tap on it matches no tag.
        append(" · ")
        withAnnotation(PRIVACY, privacy) { append(privacy) }
    }
}

/** [text] with its terms link calling [onTermsClick] and its privacy link [onPrivacyClick]. */
@Composable
fun ClickableLegalText(
    text: AnnotatedString,
    modifier: Modifier,
    style: TextStyle,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
) {
    // Only annotations spanning exactly the tapped offset count; with none, firstOrNull gives null
    // and the when does nothing.
    ClickableText(text = text, modifier = modifier, style = style) { offset ->
        when (text.getStringAnnotations(offset, offset).firstOrNull()?.tag) {
            TERMS -> onTermsClick()
            PRIVACY -> onPrivacyClick()
        }
    }
}
