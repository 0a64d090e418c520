package app.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.dropdown.Size2
import app.text.Text
import app.theme.JetTheme
import app.theme.JetTypography

/**
 * Entry point for all dialog overlays that are shown as a dedicated window on
 * top of the screen content.
 *
 * @param dismissible if true, then the dialog is dismissed when clicking
 * outside the dialog or pressing back button.
 * @param title the title of the dialog
 * @param body the description of the dialog
 * @param bodyLinks a non-empty list of links that might be displayed
 * as part of the body of the dialog. If this list states links which are not
 * contained in the @param body then they won't be linkified
 * @param primaryButtonText if null then the button is not visible
 * @param onPrimaryButtonClick will be linked to an onClick event, after which
 * the dialog is dismissed.
 * @param secondaryButtonText if null then the secondary button is not visible
 * @param onSecondaryButtonClick will be linked to an onClick event, after which
 * the dialog is dismissed.
 * @param content represents a slot were custom data can be added. If provided
 * will be added on top of the buttons
 * @param onDismissRequest defines the action that will be taken when the dialog is dismissed
 */
@Composable
fun JetDialog(
    dismissible: Boolean,
    title: String?,
    body: String?,
    bodyLinks: ArrayList<DialogLink>? = null,
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
    content: (@Composable () -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    // dismissible only governs back press and outside clicks. onDismissRequest still runs after
    // any button click.
    Dialog(
        onDismissRequest,
        DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible
        )
    ) {
        JetDialogScaffold(
            title = title,
            body = body,
            bodyLinks = bodyLinks,
            primaryButtonText = primaryButtonText,
            onPrimaryButtonClick = remember(onPrimaryButtonClick, onDismissRequest) {
                {
                    // The caller's action runs before dismissal, so every button click closes the
                    // dialog, even when dismissible is false. The wrapper is remembered per pair
                    // of lambdas and rebuilt when either changes.
                    onPrimaryButtonClick()
                    onDismissRequest()
                }
            },
            secondaryButtonText = secondaryButtonText,
            onSecondaryButtonClick = remember(onSecondaryButtonClick, onDismissRequest) {
                {
                    onSecondaryButtonClick()
                    onDismissRequest()
                }
            },
            content = content
        )
    }
}

/**
 * Similar to JetDialog, but calls the JetDialogScaffold function with
 * stackedButtons = true
 *
 */
@Composable
fun JetDialogWithStackedButtons(
    dismissible: Boolean,
    title: String?,
    body: String?,
    bodyLinks: ArrayList<DialogLink>? = null,
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
    content: (@Composable () -> Unit)?,
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest,
        DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible
        )
    ) {
        // Wiring is identical to JetDialog, and only stackedButtons differs.
        JetDialogScaffold(
            stackedButtons = true,
            title = title,
            body = body,
            bodyLinks = bodyLinks,
            primaryButtonText = primaryButtonText,
            onPrimaryButtonClick = remember(onPrimaryButtonClick, onDismissRequest) {
                {
                    onPrimaryButtonClick()
                    onDismissRequest()
                }
            },
            secondaryButtonText = secondaryButtonText,
            onSecondaryButtonClick = remember(onSecondaryButtonClick, onDismissRequest) {
                {
                    onSecondaryButtonClick()
                    onDismissRequest()
                }
            },
            content = content
        )
    }
}

/**
 * The stacked-button dialog with a composable body; a full-scale one spans the screen's width.
 * Unlike JetDialogWithStackedButtons, a button runs only its own action.
 */
@Composable
fun dialogWithStackedButtons(
    isFullScaleDimension: Boolean,
    title: String?,
    bodyText: String?,
    bodyLinks: ArrayList<DialogLink>?,
    acceptText: String?,
    acceptAction: () -> Unit,
    cancelText: String?,
    cancelAction: () -> Unit,
    body: (@Composable () -> Unit)?,
    dismissAction: () -> Unit,
) {
    Dialog(
        dismissAction,
        DialogProperties(usePlatformDefaultWidth = !isFullScaleDimension)
    ) {
        JetDialogScaffold(
            stackedButtons = true,
            title = title,
            body = bodyText,
            bodyLinks = bodyLinks,
            primaryButtonText = acceptText,
            onPrimaryButtonClick = acceptAction,
            secondaryButtonText = cancelText,
            onSecondaryButtonClick = cancelAction,
            content = body
        )
    }
}

/**
 *  Scaffold for the dialogs that are shown within a Dialog component
 *  @param stackedButtons controls the position of the buttons
 */
@Composable
private fun JetDialogScaffold(
    stackedButtons: Boolean = false,
    title: String?,
    body: String?,
    bodyLinks: ArrayList<DialogLink>? = null,
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
    content: (@Composable () -> Unit)? = {}
) {
    Surface(
        shape = JetTheme.shapes.dialog,
        color = JetTheme.colors.colorToken16,
        contentColor = JetTheme.colors.contentColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .testTag("jet_dialog_scaffold_test_tag"),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null title is omitted together with its 8dp bottom gap.
            title?.let {
                Text(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .fillMaxWidth(),
                    text = title,
                    style = JetTypography.colorToken09
                )
            }
            // Body, custom content and buttons share this scrolling column, so the buttons scroll
            // together with a long body.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
            ) {
                if (body != null) {
                    // A null or empty link list falls back to plain Text.
                    if (!bodyLinks.isNullOrEmpty()) {
                        BodyWithLinks(body, bodyLinks)
                    } else {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = body,
                            style = JetTypography.colorToken06
                        )
                    }
                }
                // The scaffold defaults content to an empty lambda, but both public dialogs always
                // pass their own value, so null here skips both the spacer and the slot.
                if (content != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                    content()
                }
                // The button area appears when at least one label is non-blank. A blank label
                // hides its button even though its click handler is still passed.
                if (!primaryButtonText.isNullOrBlank() || !secondaryButtonText.isNullOrBlank()) {
                    when {
                        stackedButtons -> StackedButtons(
                            primaryButtonText,
                            onPrimaryButtonClick,
                            secondaryButtonText,
                            onSecondaryButtonClick
                        )
                        else -> RegularButtons(
                            primaryButtonText,
                            onPrimaryButtonClick,
                            secondaryButtonText,
                            onSecondaryButtonClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Composable which builds the body of the dialog which contains linkified
 * references.
 */
@Composable
private fun BodyWithLinks(
    text: String,
    links: ArrayList<DialogLink>
) {
    val bodyWithLinksAnnotatedString = getBodyTextWithLinks(text, links)

    // The tap offset is used as both start and end of the lookup, so only annotations covering
    // that character match. If spans overlap, firstOrNull keeps one.
    ClickableText(
        text = bodyWithLinksAnnotatedString,
        modifier = Modifier
            .fillMaxWidth(),
        style = JetTypography.colorToken06,
        onClick = {
            bodyWithLinksAnnotatedString
                .getStringAnnotations("URL", it, it)
                .firstOrNull()
                ?.let { annotation ->
                    links.forEach { link ->
                        if (link.textToLinkify == annotation.item) {
                            // Every link whose text equals the annotation runs its action, so
                            // duplicate textToLinkify entries all fire on one tap.
                            link.action()
                        }
                    }
                }
        }
    )
}

/**
 * This is composable because it reads JetTheme colors and typography. It is not remembered, so the
 * string is rebuilt on each recomposition.
 */
@Composable
private fun getBodyTextWithLinks(
    text: String,
    links: ArrayList<DialogLink>
) = AnnotatedString.Builder()
    .apply {
        // The whole body gets the content color first. The link spans added afterwards override
        // the color only on their matched ranges.
        withStyle(SpanStyle(color = JetTheme.colors.contentColor, fontStyle = JetTheme.typography.body.fontStyle)) {
            append(text)
        }

        links.forEach {
            // Only the first match, found ignoring case, gets linkified, and later repeats of the
            // same text stay plain. A link text missing from the body gives -1 and is skipped by
            // the check below.
            val linkifiedTextStartIndex = text.indexOf(it.textToLinkify, ignoreCase = true)
            val linkifiedTextEndIndex = linkifiedTextStartIndex + it.textToLinkify.length

            // For example, with the body "Read the terms" and textToLinkify "Terms", start is 9
            // and end is 14, so "terms" in the body is styled and annotated.
            if (linkifiedTextStartIndex >= 0 && linkifiedTextEndIndex > 0) {
                addStyle(
                    SpanStyle(
                        color = JetTheme.colors.link,
                        textDecoration = TextDecoration.Underline
                    ),
                    linkifiedTextStartIndex,
                    linkifiedTextEndIndex
                )
                // The annotation holds textToLinkify itself, not the matched body text. The click
                // handler compares it back against each link's textToLinkify, so the two must stay
                // identical.
                addStringAnnotation(
                    tag = "URL",
                    annotation = it.textToLinkify,
                    linkifiedTextStartIndex,
                    linkifiedTextEndIndex
                )
            }
        }
    }
    .toAnnotatedString()

/**
 *  Positions the buttons on the same line
 */
@Composable
private fun RegularButtons(
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalArrangement = Arrangement.End
    ) {
        if (!secondaryButtonText.isNullOrBlank()) {
            ghostButton(
                onClick = onSecondaryButtonClick,
                size = Size2.SMALL,
                text = secondaryButtonText
            )
        }
        // The gap is added only when both buttons show, so a single button sits flush at the end.
        if (!secondaryButtonText.isNullOrBlank() && !primaryButtonText.isNullOrBlank()) {
            Spacer(modifier = Modifier.width(16.dp))
        }
        if (!primaryButtonText.isNullOrBlank()) {
            primaryButton(
                onClick = onPrimaryButtonClick,
                size = Size2.SMALL,
                text = primaryButtonText
            )
        }
    }
}

/**
 *  Positions the buttons on top of each other
 */
@Composable
private fun StackedButtons(
    primaryButtonText: String?,
    onPrimaryButtonClick: () -> Unit,
    secondaryButtonText: String?,
    onSecondaryButtonClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stacked order puts primary above secondary, the reverse of RegularButtons, where
        // secondary is left of primary.
        if (!primaryButtonText.isNullOrBlank()) {
            primaryButton(
                onClick = onPrimaryButtonClick,
                size = Size2.SMALL,
                modifier = Modifier
                    .fillMaxWidth(),
                text = primaryButtonText
            )
        }
        if (!secondaryButtonText.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            ghostButton(
                onClick = onSecondaryButtonClick,
                size = Size2.SMALL,
                modifier = Modifier
                    .fillMaxWidth(),
                text = secondaryButtonText
            )
        }
    }
}

/**
 * Sample @param content for the dialog.
 */
@Composable
private fun SampleCustomContent(): @Composable () -> Unit = {}
