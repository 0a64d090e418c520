package upgrade

import android.app.Activity
import app.market.MarketIntentProvider
import app.navigation.Navigator
import tenant.AppPackageResolver

/**
 * Where the app status screens send the user: the store page of this app, or of the selected
 * country's app.
 */
class UpgradeActionNavigator(
    private val activity: Activity,
    private val navigator: Navigator,
    private val appPackageResolver: AppPackageResolver,
) {

    fun openAppStore() {
        navigator.navigate(activity, MarketIntentProvider(appPackageResolver))
    }

    fun openOtherTenantAppStore() {
        navigator.navigate(activity, MarketIntentProvider(appPackageResolver, sameTenant = false))
    }
}
