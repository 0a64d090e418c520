/*
 * Renders the dialog body as a column with three parts: a top line formatted with the string
 * behind nameResId, a secondary middle line, and a bottom paragraph with tappable links.
 * getBodyTextWithLinks styles each link's text where it appears in that paragraph. It also tags
 * the range with a "URL" annotation whose item is the link text. BodyWithLinks reads that
 * annotation at the tapped offset and runs the link whose textToLinkify equals it, so the tag and
 * the link text tie the two functions together.
 */
package display.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.dialogs.DialogLink
import app.theme.AppTheme
import exclusions.R
import utilities.compose.ImmutableList

@Composable
private fun BodyWithLinks(
    text: String,
    links: ImmutableList<DialogLink>,
) {
    // Rebuilt on every recomposition, since it is not remembered.
    val bodyText: AnnotatedString = getBodyTextWithLinks(text, links)

    ClickableText(
        text = bodyText,
        modifier = Modifier.fillMaxWidth(),
        style = AppTheme.typography.bodyPrimary,
        onClick = { offset ->
            // Runs the action of every link whose text is annotated at the clicked offset
            bodyText.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()
                ?.let { annotation ->
                    links.items.forEach { link ->
                        if (link.textToLinkify == annotation.item) {
                            // Matching uses exact string equality, so links sharing the same
                            // textToLinkify all run.
                            link.action()
                        }
                    }
                }
        })
}

/**
 * Returns a composable lambda instead of emitting UI, so the dialog decides where it is placed;
 * modifier reaches only the Column.
 */
@Composable
internal fun SaveConfirmationDialogBody(
    links: ImmutableList<DialogLink>,
    nameResId: Int,
    modifier: Modifier = Modifier,
) = @Composable {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // nameResId must name a string resource; its text becomes the format argument of the top
        // text.
        Text(text = stringResource(id = R.string.exclusions_save_confirmation_dialog_top_text,
            stringResource(id = nameResId)),
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppTheme.colors.contentPrimary,
            style = AppTheme.typography.bodyPrimary)
        Text(text = stringResource(id = R.string.exclusions_save_confirmation_dialog_middle_text),
            modifier = Modifier.padding(bottom = 16.dp),
            color = AppTheme.colors.contentSecondary,
            style = AppTheme.typography.bodySecondary)
        // The privacy string is passed as the format argument so that the paragraph contains the
        // exact text the privacy link searches for.
        BodyWithLinks(text = stringResource(id = R.string.exclusions_save_confirmation_dialog_bottom_text,
            stringResource(id = R.string.exclusions_save_confirmation_dialog_privacy_text)),
            links = links)
    }
}

/**
 * Only the first case-insensitive occurrence of each link is styled. For example, text "Read our
 * Privacy policy" with link "privacy policy" gives start 9 and end 23.
 */
@Composable
private fun getBodyTextWithLinks(
    text: String,
    links: ImmutableList<DialogLink>,
): AnnotatedString = buildAnnotatedString {
    // Takes only color and font style from the body typography; ClickableText's style supplies the
    // rest.
    withStyle(SpanStyle(
        color = AppTheme.colors.contentPrimary,
        fontStyle = AppTheme.typography.bodyPrimary.fontStyle,
    )) {
        append(text)
    }
    links.items.forEach { link ->
        val start: Int = text.indexOf(string = link.textToLinkify, ignoreCase = true)
        val end: Int = link.textToLinkify.length + start
        // indexOf returns -1 when the link text is absent, so that link is skipped.
        if (start < 0 || end <= 0) return@forEach

        addStyle(
            style = SpanStyle(
                color = AppTheme.colors.contentLink,
                textDecoration = TextDecoration.Underline,
            ), start, end
        )
        // The item stored is the link text as given, not the matched substring. This lets the
        // click handler's equality check succeed even when the case differs.
        addStringAnnotation("URL", link.textToLinkify, start, end)
    }
}
