package app.links.commands

import android.content.Intent
import app.deeplink5.DeepLinkHandler
import app.navigation.Navigator

/** Opens the terms and conditions of the loyalty points in their web page screen. */
class PointsTermsCommand(private val navigator: Navigator) : DeepLinkHandler() {

    override fun handleLink() = setContextBlock { context ->
        navigator.navigate(context, Intent().setClassName(context, POINTS_TERMS_ACTIVITY))
    }

    private companion object {
        const val POINTS_TERMS_ACTIVITY = "com.privomex.points.ui.PointsTermsAndConditionsWebPageActivity"
    }
}
