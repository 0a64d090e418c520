package app.links.commands

import android.content.Intent
import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator
import com.renvalio.legal.ui.LegalItemActivity

/**
 * Opens one legal page in the legal item screen, which picks the page from the key it is given.
 */
abstract class LegalPageCommand(
    private val navigator: Navigator,
    private val legalItemKey: String
) : DeepLinkHandler() {

    override fun handleLink() = setContextBlock { context ->
        navigator.navigate(
            context,
            Intent(context, LegalItemActivity::class.java).putExtra("deep_link_legal_item", legalItemKey)
        )
    }
}
