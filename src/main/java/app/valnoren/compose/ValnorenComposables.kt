/*
 * Renders one HelpAction as optional lead-in text, then a button styled by its variant, then
 * optional trailing text. Every button covers itself with a shimmer placeholder while
 * LocalShowPlaceholder is true. Every button hands the same action back through onActionClick when
 * tapped. Option-style variants use a private full-width row with a divider instead of a themed
 * button.
 */
package app.valnoren.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextAlign
import app.display.ButtonVariant
import app.display.HelpAction
import app.format.StringUtils
import app.resource.DrawableResources
import app.theme.JetTheme
import app.dialogs.PrimaryButton
import app.dialogs.SecondaryButton
import app.dialogs.TextActionButton
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun ValnorenAction(
    action: HelpAction,
    modifier: Modifier = Modifier.fillMaxWidth(),
    enabled: Boolean = true,
    textAlign: TextAlign = TextAlign.Center,
    onActionClick: (HelpAction) -> Unit
) {
    // Only the action whose id equals "FoodQuality" gets the alert icon. Every other action passes
    // null, so its button draws without an icon.
    val icon = if ("FoodQuality" == action.id) {
        ImageVector.vectorResource(id = DrawableResources.ic_pie_alert_info_alert_circle_filled_large)
    } else {
        null
    }

    // Skipped when preText is null or empty. Otherwise its strings are joined with newlines into
    // one Text, so ["A", "B"] shows as two lines.
    action.preText?.takeIf { it.isNotEmpty() }?.let {
        val phrase = it.joinToString(separator = "\n")
        Text(
            modifier = Modifier.padding(8.dp),
            text = phrase,
            color = JetTheme.colors.textDefault,
            textAlign = textAlign,
            style = JetTheme.typography.bodyText
        )
    }

    // Variants not listed fall to the empty else branch and draw no button. The pre and post text
    // still appear for them.
    when (action.buttonType) {
        ButtonVariant.PRIMARY -> {
            // The !! throws if toDisplayText returns null for the title, and the same holds in
            // every branch below.
            PrimaryButton(
                size = app.dropdown.Size.LARGE,
                text = StringUtils.toDisplayText(action.title)!!,
                modifier = modifier.placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer(),
                    shape = CircleShape
                ),
                onClick = {
                    onActionClick(action)
                },
                enabled = enabled,
                icon = icon,
            )
        }
        // Close buttons reuse the secondary style with the same click and placeholder setup.
        ButtonVariant.SECONDARY,
        ButtonVariant.CLOSE_BUTTON -> {
            SecondaryButton(
                size = app.dropdown.Size.LARGE,
                text = StringUtils.toDisplayText(action.title)!!,
                modifier = modifier.placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer(),
                    shape = CircleShape
                ),
                onClick = {
                    onActionClick(action)
                },
                enabled = enabled,
                icon = icon
            )
        }
        // These variants receive only the action and the callback. Modifier, enabled, textAlign
        // and icon have no effect on them, so they can't be disabled.
        ButtonVariant.OPTION,
        ButtonVariant.FOOD_SAFETY,
        ButtonVariant.OPTION_EXTRA -> {
            ValnorenOptionButton(action = action, onActionClick = onActionClick)
        }
        ButtonVariant.FOOD_SAFETY_LARGE_TEXT,
        ButtonVariant.TEXT_ONLY -> {
            // Unlike the other buttons, this one appends fillMaxWidth to the caller's modifier
            // before adding the placeholder.
            TextActionButton(
                size = app.dropdown.Size.LARGE,
                text = StringUtils.toDisplayText(action.title)!!,
                modifier = modifier.fillMaxWidth().placeholder(
                    visible = LocalShowPlaceholder.current,
                    highlight = PlaceholderHighlight.shimmer(),
                    shape = CircleShape
                ),
                onClick = {
                    onActionClick(action)
                },
                enabled = enabled,
                icon = icon
            )
        }
        else -> {}
    }
    // Works the same as preText, but the text appears below the button.
    action.postText?.takeIf { it.isNotEmpty() }?.let {
        val phrase = it.joinToString(separator = "\n")
        Text(
            modifier = Modifier.padding(8.dp),
            text = phrase,
            color = JetTheme.colors.textDefault,
            textAlign = textAlign,
            style = JetTheme.typography.bodyText
        )
    }
}

/**
 * Shows a full-width option row. The whole column is clickable, so a tap on the title or the
 * divider reports the action.
 */
@Composable
private fun ValnorenOptionButton(
    action: HelpAction,
    onActionClick: (HelpAction) -> Unit
) {
    // The placeholder uses the theme's placeholder shape rather than the circle the buttons use.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.CenterVertically)
            .clickable {
                onActionClick(action)
            }
            .placeholder(
                visible = LocalShowPlaceholder.current,
                highlight = PlaceholderHighlight.shimmer(),
                shape = JetTheme.shapes.placeholder
            )
    ) {
        // The title is start-aligned with 16dp padding, whatever textAlign the caller passed to
        // ValnorenAction.
        Text(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            text = StringUtils.toDisplayText(action.title)!!,
            style = JetTheme.typography.bodyText,
            color = JetTheme.colors.textDefault,
            textAlign = TextAlign.Start
        )
        // Draws a 1dp divider in the theme's divider color under each option title.
        Divider(
            modifier = Modifier,
            thickness = 1.dp,
            color = JetTheme.colors.divider
        )
    }
}
