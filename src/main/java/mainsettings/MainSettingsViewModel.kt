package mainsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.store.AccountStore
import app.config.Country
import app.settings.main.MainSettingsItem
import app.settings.main.MainSettingsItem.MainSettingsItemFactory
import auth.AuthState
import auth.AuthStateProvider
import auth.logout.LogoutRepository
import auth.logout.LogoutType
import kotlinx.coroutines.launch

/**
 * The entries of the settings tab for the user signed in now. Only the entries that are both
 * visible and available are shown, in the factory's order; the version entry carries the app's
 * version name. Logging out ends this device's session and shows the signed-out entries.
 */
class MainSettingsViewModel(
    private val itemFactory: MainSettingsItemFactory,
    private val authStateProvider: AuthStateProvider,
    private val accountStore: AccountStore,
    private val logoutRepository: LogoutRepository,
    private val appVersion: String,
    val country: Country,
) : ViewModel() {

    private val mutableItems = MutableLiveData<List<MainSettingsItem>>()
    val items: LiveData<List<MainSettingsItem>> = mutableItems

    fun loadItems() {
        mutableItems.value = itemFactory.createItems(authState())
            .filter { it.isVisible && it.isAvailable }
            .map { if (it is MainSettingsItem.Version) it.copy(version = appVersion) else it }
    }

    fun logout() {
        viewModelScope.launch {
            logoutRepository.logout(LogoutType.CurrentSession)
            loadItems()
        }
    }

    // A stored account signed in through the guest flow is a guest; any other is registered.
    private fun authState(): AuthState {
        val account = accountStore.getAccount()
        if (!authStateProvider.isLoggedIn() || account == null) return AuthState.Unauthenticated
        val userType = when (accountStore.resolveLoginType(account)) {
            AccountStore.LoginType.GUEST -> AuthState.UserType.Guest
            else -> AuthState.UserType.Registered
        }
        return AuthState.Authenticated(userType)
    }
}
