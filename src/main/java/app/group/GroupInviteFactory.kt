/*
 * Builds the group-invite UI model from an optional basket and wires up an invite action that
 * shares the group's URL. createUiModel reads the basket's group summary and passes its id, its
 * URL and the basket into ValviVanUiModel, together with a handler made by createInviteHandler.
 * That handler runs later with a Context. With a non-empty URL it opens a system share chooser
 * carrying the URL as plain text. Otherwise it runs invitePeopleAction, which createInviteHandler
 * receives under the name learnMoreAction.
 */
package app.group

import android.content.Context
import android.content.Intent
import app.basket4.Basket
import app.basket4.GroupSummary
import app.cyneza.ValviVanUiModel
import app.res.MenuStrings

class GroupInviteFactory {

    fun createUiModel(
        basket: Basket?,
        learnMoreAction: () -> Unit,
        invitePeopleAction: () -> Unit,
    ): ValviVanUiModel {
        val groupSummary = basket?.groupSummary
        val groupSummaryId = groupSummary?.groupSummaryId
        val groupInviteUrl = groupSummary?.url
        val inviteHandler = createInviteHandler(groupSummary, invitePeopleAction)

        val uiModel = ValviVanUiModel(
            inviteLink = groupInviteUrl,
            groupSummaryId = groupSummaryId,
            basket = basket,
            learnMoreAction = learnMoreAction,
            inviteAction = inviteHandler
        )
        return uiModel
    }

    private fun createInviteHandler(groupSummary: GroupSummary?, learnMoreAction: () -> Unit): (Context) -> Unit =
        { context ->
            groupSummary?.url.let<String?, Unit> {
                when {
                    // A null basket, summary or URL lands here, and so does an empty URL.
                    it.isNullOrEmpty() -> learnMoreAction()
                    else -> sendShareIntent(
                        context = context,
                        groupInviteUrl = it,
                    )
                }
            }
        }

    private fun sendShareIntent(context: Context, groupInviteUrl: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, groupInviteUrl)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(
            Intent.EXTRA_TITLE,
            context.resources.getString(MenuStrings.group_ordering_create_group_invite_button)
        )
        context.startActivity(Intent.createChooser(sharingIntent, null))
    }
}
