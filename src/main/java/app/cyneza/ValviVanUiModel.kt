package app.cyneza

import android.content.Context
import app.basket4.Basket

/**
 * The create-group screen: the group's invite link and basket, with the learn-more and invite
 * actions.
 */
data class ValviVanUiModel(
    val inviteLink: String?,
    val groupSummaryId: String?,
    val basket: Basket?,
    val learnMoreAction: () -> Unit,
    val inviteAction: (Context) -> Unit
)
