/*
 * Renders the chat intro's quick-reply chips: one chip per suggested action, followed by the
 * user's own saved phrases. The phrases start collapsed behind a single chip. Tapping it flips the
 * caller-owned userChipsExpanded flag, which switches to the full chip list plus an entry field.
 * Saved phrases are held in a remembered snapshot list that is seeded from userQuickChips on first
 * composition and then shared by the expanded list and the entry field. Every delete, tap or save
 * is also reported to the caller through the matching callback.
 */
package assistant.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import assistant2.ChatViewModel
import com.privomex.assistant.model.SuggestedAction
import utilities.compose.ImmutableList as StableList
import app.resources.DrawableIds
import strings.StringIds
import app.theme.AppTheme

@Composable
internal fun IntroQuickReplyChips(
    suggestedActions: List<SuggestedAction>,
    onSuggestedActionClicked: (SuggestedAction) -> Unit,
    userQuickChips: StableList<ChatViewModel.UserQuickChip>,
    onUserQuickChipClicked: (String) -> Unit,
    onDeleteUserQuickChip: (String) -> Unit,
    onSaveUserQuickChip: (String) -> Unit,
    userChipsExpanded: MutableState<Boolean>,
    jumpToBottom: MutableState<Long>
) {
    // The remember block has no keys, so this copy is built once per composition lifetime. After
    // that, the delete handler below changes it directly rather than it being re-derived from
    // userQuickChips.
    val userChips = remember { userQuickChips.items.map { it.chip }.toMutableStateList() }
    val userNewChip = remember { mutableStateOf("") }
    // Suggested actions always render first and in list order, whether or not the user's chips are
    // expanded.
    suggestedActions.forEach { action -> QuickChip(action, onSuggestedActionClicked) }
    // Reading userChipsExpanded.value here subscribes this composable to it, so setting it to true
    // from the chip below recomposes into the expanded branch.
    if (userChipsExpanded.value) {
        UserQuickChipsExpanded(userChips, onUserQuickChipClicked, onDeleteUserQuickChip)
        UserNewChipField(userNewChip, userChips, onSaveUserQuickChip)
    } else {
        // jumpToBottom is used as a counter rather than a flag. Each tap gives it a new value (for
        // example 3 becomes 4), so anything observing it sees a change on every expansion, not
        // just the first.
        AssistChip(
            onClick = {
                // Expands the user's chips and requests a scroll to the bottom.
                userChipsExpanded.value = true
                jumpToBottom.value++
            },
            label = {
                Text(
                    text = "Использовать свои фразы",
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.body
                )
            },
            modifier = Modifier.height(32.dp),
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = null
                )
            },
            shape = AppTheme.shapes.chip,
            colors = SuggestionChipDefaults.suggestionChipColors(
                containerColor = AppTheme.colors.surface,
                labelColor = AppTheme.colors.onSurface
            ),
            border = AssistChipDefaults.assistChipBorder(
                enabled = true,
                borderColor = AppTheme.colors.outline
            )
        )
    }
}

/**
 * Draws one deletable chip per phrase in chipsState order. Each chip's label tap and close-icon
 * tap are wired to separate callbacks.
 */
@Composable
internal fun UserQuickChipsExpanded(
    chipsState: SnapshotStateList<String>,
    onSuggestionClicked: (String) -> Unit,
    onDeleteUserQuickChip: (String) -> Unit
) {
    // Iterating the snapshot list during composition subscribes to it, so any removal or addition
    // redraws the rows.
    chipsState.forEach { chip ->
        Row {
            AssistChip(
                onClick = { onSuggestionClicked(chip) },
                label = {
                    Text(
                        text = chip,
                        modifier = Modifier.weight(1f, false),
                        color = AppTheme.colors.onSurface,
                        style = AppTheme.typography.body
                    )
                },
                modifier = Modifier
                    .padding(end = 4.dp)
                    .heightIn(min = 32.dp),
                trailingIcon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_close_circle),
                        contentDescription = stringResource(StringIds.assistant_chat_delete_chip),
                        modifier = Modifier
                            .height(24.dp)
                            .clickable {
                                // The caller is notified before the local removal, while the chip
                                // string is still present in the list.
                                onDeleteUserQuickChip(chip)
                                // remove drops only the first element equal to chip. If the list
                                // holds duplicate phrases, one tap removes a single occurrence.
                                chipsState.remove(chip)
                            },
                        tint = AppTheme.colors.onSurface
                    )
                },
                shape = AppTheme.shapes.chip,
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = AppTheme.colors.surface,
                    labelColor = AppTheme.colors.onSurface
                ),
                border = AssistChipDefaults.assistChipBorder(
                    enabled = true,
                    borderColor = AppTheme.colors.outline
                )
            )
        }
        // A Spacer with only padding measures 2dp on each side, leaving a 4dp gap after each chip
        // row.
        Spacer(Modifier.padding(2.dp))
    }
}
