/*
 * Renders the footer colophon row with Compose inside JetTheme. It passes the display data, brand
 * string and info email to Colophon together with three click callbacks, each of which receives a
 * String.
 */
package app.menu.holder2

import androidx.compose.ui.platform.ComposeView
import menu.display.DisplayColophon
import app.colophon.ui.Colophon
import app.theme.JetTheme

class ColophonViewHolder(
    private val compose: ComposeView
) : ViewHolderBase(compose) {

    fun bind(
        displayColophon: DisplayColophon,
        brandResourceString: String,
        infoEmail: String,
        onEuCommissionLinkClickListener: (String) -> Unit,
        onSendEmailClickListener: (String) -> Unit,
        onLearnMoreClickListener: (String) -> Unit
    ) {
        // Each bind replaces the holder's earlier composition, so the callbacks given by the
        // latest bind are the ones that stay active.
        compose.setContent {
            JetTheme {
                Colophon(
                    displayColophon,
                    brandResourceString,
                    infoEmail,
                    onEuCommissionLinkClickListener,
                    onSendEmailClickListener,
                    onLearnMoreClickListener = onLearnMoreClickListener
                )
            }
        }
    }
}
