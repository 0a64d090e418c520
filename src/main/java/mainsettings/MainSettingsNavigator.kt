package mainsettings

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.browser.LaunchInDefaultBrowser
import app.legal.LegalUrlProvider
import settings.R

/**
 * Opens the settings tab's entries that have no app destination: the account screens in the tab's
 * own nav graph, under its toolbar, and the courier signup and corporate ordering pages of the
 * app's country in the browser.
 */
class MainSettingsNavigator(
    private val activity: AppCompatActivity,
    private val legalUrlProvider: LegalUrlProvider,
    private val browserLauncher: LaunchInDefaultBrowser,
) {

    fun openAccountInfo() = navigateTo(R.id.accountInfoFragment)

    fun openAccountCredit() = navigateTo(R.id.accountCreditFragment)

    fun openChangePassword() = navigateTo(R.id.changePasswordFragment)

    fun openCourierSignup() = browserLauncher.launch(activity, legalUrlProvider.courierSignupUrl())

    fun openCorporateOrdering() = browserLauncher.launch(activity, legalUrlProvider.corporateOrderingUrl())

    private fun navigateTo(destinationId: Int) {
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHost.navController.navigate(destinationId)
    }
}
