/*
 * Lays out the assistant's full screen: a top bar, an optional login button, then the chat content
 * filling the remaining height. Whether the feedback, basket and login controls show is read from
 * chatBarState and environment each composition. Taps are passed back through the callbacks, and
 * the feedback buttons send their rating as a UiAction through onAssistantAction.
 */
package assistant.ui

import action.UiAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.AppTheme
import chatbar.ChatBarState
import res.R

/**
 * The assistant's full screen: its bar (close, a new chat, the basket while there is one, and the
 * chat's feedback while it is asked for) over the chat itself ([content]). Showing the login asks
 * for it through [onLoginClicked].
 */
@Suppress("LongParameterList")
@Composable
fun ChatScreen(
    chatBarState: ChatBarState,
    onBarClicked: () -> Unit,
    onFeedbackButtonClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    closeAssistant: () -> Unit,
    onBasketClicked: () -> Unit,
    retry: () -> Unit,
    refresh: () -> Unit,
    onAssistantAction: (UiAction) -> Unit,
    environment: State<DisplayOffer>,
    content: @Composable () -> Unit,
) {
    // The screen fills the window on the theme's default background, with the bar as the first
    // row.
    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.backgroundDefault)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The test tags on the bar's buttons let UI tests find them.
            IconButton(onClick = closeAssistant, modifier = Modifier.testTag("TAG_CHAT_CLOSE")) {
                Icon(
                    imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_close_large),
                    contentDescription = null,
                    tint = AppTheme.colors.iconDefault,
                )
            }
            // The spacer takes all free width, pushing every later control to the bar's end after
            // the close button.
            Spacer(modifier = Modifier.weight(1f))
            // Both flags must be true for the thumbs up and down buttons to show. Each sends its
            // own UiAction rather than calling onFeedbackButtonClicked.
            if (chatBarState.feedbackButtonVisible && chatBarState.feedbackVisible) {
                TextButton(onClick = { onAssistantAction(UiAction.Helpful) }) {
                    Text("👍")
                }
                TextButton(onClick = { onAssistantAction(UiAction.NotHelpful) }) {
                    Text("👎")
                }
            }
            // The basket button shows only while chatBarState.highRatingGiven is true, and it
            // opens through onBasketClicked.
            if (chatBarState.highRatingGiven) {
                IconButton(onClick = onBasketClicked, modifier = Modifier.testTag("TAG_CHAT_BASKET")) {
                    Icon(
                        imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_bag_basket_basket),
                        contentDescription = null,
                        tint = AppTheme.colors.iconDefault,
                    )
                }
            }
            // Refresh is always in the bar, at its end.
            IconButton(onClick = refresh, modifier = Modifier.testTag("TAG_CHAT_REFRESH")) {
                Icon(imageVector = Icons.Default.Refresh, contentDescription = null, tint = AppTheme.colors.iconDefault)
            }
        }
        // Reading environment.value here recomposes the screen when the offer changes, and the
        // login button shows only for DisplayOffer.Login.
        if (environment.value == DisplayOffer.Login) {
            TextButton(onClick = onLoginClicked, modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(stringResource(R.string.assistant_chat_login))
            }
        }
        // With weight 1f the content takes the height left under the bar and the optional login
        // button.
        Box(modifier = Modifier.weight(1f)) {
            content()
        }
    }
}
