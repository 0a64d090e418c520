/*
 * Holds the settings list, the version state and the navigation events as LiveData for the
 * settings screen. The item list is built once, when the view model is created, from the account
 * store and two feature flags. A tap becomes a navigation event that carries the item's own event,
 * and actions go straight to the event tracker.
 */
package settings

import account.store.AccountStore
import action.SettingsAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AppVersionInfo
import app.featureflags.FeatureFlagManager
import com.renvalio.settings.R
import events.OneShotEvent
import feature.flags2.FeatureFlag
import model.SettingsItem
import model.SettingsNavigationEvent
import model.SettingsState
import tracking.EventTracker2

/**
 * The legacy settings list: the account rows for a signed-in user (account info and change
 * password where their features are on), then help and contact, and the app's version below.
 */
class SettingsViewModel(
    private val featureFlagManager: FeatureFlagManager,
    private val accountStore: AccountStore,
    appVersionInfo: AppVersionInfo,
    private val eventTracker: EventTracker2<SettingsAction>,
) : ViewModel() {

    /**
     * settingsItems() runs once, from this initializer, so a later sign-in or flag change shows up
     * only in a new view model.
     */
    private val _items = MutableLiveData(settingsItems())
    val items: LiveData<List<SettingsItem>> = _items

    private val _state = MutableLiveData(SettingsState(appVersionInfo.versionName))
    val state: LiveData<SettingsState> = _state

    private val _events = MutableLiveData<OneShotEvent<SettingsNavigationEvent>>()
    val events: LiveData<OneShotEvent<SettingsNavigationEvent>> = _events

    fun onItemClicked(item: SettingsItem.Link) {
        // Each tap sets a new OneShotEvent, so two taps on the same item still emit two separate
        // values.
        _events.value = OneShotEvent(item.event)
    }

    fun sendAction(action: SettingsAction) {
        eventTracker.trackEvent(action)
    }

    private fun settingsItems(): List<SettingsItem> = buildList {
        // Signed out, the list is Help and Contact only. Signed in with both flags on, it has five
        // rows in this order: account info, account credit, change password, help, contact.
        if (accountStore.getAccount() != null) {
            if (featureFlagManager.isEnabled(FeatureFlag.ACCOUNT_DETAILS)) {
                add(SettingsItem.Link(R.string.main_settings_item_account_info, SettingsNavigationEvent.AccountInfo))
            }
            // Account credit has no flag check here, so every signed-in user gets this row.
            add(SettingsItem.Link(R.string.main_settings_item_account_credit, SettingsNavigationEvent.AccountCredit))
            if (featureFlagManager.isEnabled(FeatureFlag.SETTINGS_UI_CHANGE_PASSWORD)) {
                add(SettingsItem.Link(R.string.main_settings_item_change_password, SettingsNavigationEvent.ChangePassword))
            }
        }
        add(SettingsItem.Link(R.string.main_settings_item_help, SettingsNavigationEvent.Help))
        add(SettingsItem.Link(R.string.settings_item_contact, SettingsNavigationEvent.Contact))
    }
}
