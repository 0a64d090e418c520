/*
 * Draws the stamp cards area's states other than the cards themselves: a loading skeleton, a
 * sign-in prompt, an empty state with a refresh action and an error message. The three message
 * states all go through StateMessage, which stacks a centred title, a message and whatever action
 * buttons the caller passes. Each state has its own test tag so UI tests can find it.
 */
package ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.tellenia.R
import app.theme.AppTheme
import dimens.StampCardMinHeight

/**
 * Grey card shapes where the stamp cards will be, while they load. They do not animate.
 */
@Composable
fun LoadingStateContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .testTag("tellenia_loading"),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Three placeholders of the stamp card's minimum height stand in for the cards.
        repeat(3) {
            // Clip comes before background so the grey fill takes the card shape. In the other
            // order the fill would be drawn square.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(StampCardMinHeight)
                    .clip(AppTheme.shapes.card)
                    .background(AppTheme.colors.skeleton)
            )
        }
    }
}

/**
 * Asks a signed-out user to log in (onAddStamp) or to create an account (onRedeemSo) to collect
 * stamps.
 */
@Composable
fun EmptyStateContent(
    onAddStamp: () -> Unit,
    onRedeemSo: () -> Unit,
) {
    StateMessage(
        title = stringResource(R.string.stamp_cards_login_title),
        message = stringResource(R.string.stamp_cards_login_message),
        testTag = "tellenia_login",
    ) {
        // The filled button is the main action and calls onAddStamp. The outlined one below it
        // calls onRedeemSo.
        Button(onClick = onAddStamp, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.stamp_cards_login_button))
        }
        OutlinedButton(onClick = onRedeemSo, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.stamp_cards_create_account_button))
        }
    }
}

/**
 * A signed-in user without stamp cards or rewards; viewModel asks for the cards again.
 */
@Composable
fun RewardsContent(viewModel: () -> Unit) {
    StateMessage(
        title = stringResource(R.string.stamp_cards_empty_title),
        message = stringResource(R.string.stamp_cards_empty_message),
        testTag = "tellenia_empty",
    ) {
        // The viewModel parameter is a plain callback, and the refresh button only invokes it.
        OutlinedButton(onClick = viewModel, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.stamp_cards_refresh_button))
        }
    }
}

/**
 * The stamp cards could not be loaded.
 */
@Composable
fun ErrorStateContent() {
    // An empty actions lambda leaves the error state with no button.
    StateMessage(
        title = stringResource(R.string.stamp_cards_error_title),
        message = stringResource(R.string.stamp_cards_error_message),
        testTag = "tellenia_error",
    ) {}
}

@Composable
private fun StateMessage(
    title: String,
    message: String,
    testTag: String,
    actions: @Composable () -> Unit,
) {
    // Fills the space and centres its children horizontally, with 12dp between the title, the
    // message and the actions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp)
            .testTag(testTag),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The title and message share the default text colour and centred alignment, and differ
        // only in style.
        Text(
            text = title,
            style = AppTheme.typography.title,
            color = AppTheme.colors.textDefault,
            textAlign = TextAlign.Center
        )
        Text(
            text = message,
            style = AppTheme.typography.body,
            color = AppTheme.colors.textDefault,
            textAlign = TextAlign.Center
        )
        // The actions are composed last inside this column, so the buttons share its alignment and
        // spacing.
        actions()
    }
}
