/*
 * Creates NotificationPreferenceViewModel instances from a saved-state factory. The use cases,
 * tracker and feature flags injected here are handed to each new view model as they are. The
 * SavedStateHandle given to create goes in as the first argument.
 */
package app.notificationprefs.ui

import androidx.lifecycle.SavedStateHandle
import app.features.CountryFeatureFlags
import app.notifications2.NotificationPreferencesTracker
import marketing.preferences.GetMarketingPreferencesChannelsUseCase
import marketing.preferences.SetMarketingPreferencesFromSwitchUseCase
import app.notificationprefs.domain.GetNotificationPrefsUseCase
import app.notificationprefs.domain.UpdateNotificationPrefUseCase
import viewmodel.SavedStateViewModelFactory

/**
 * One set of dependencies is shared by every view model it creates; only the SavedStateHandle
 * changes from one call to the next.
 */
class NotificationPrefsViewModelFactory(
    private val getNotificationPrefsUseCase: GetNotificationPrefsUseCase,
    private val updateNotificationPrefUseCase: UpdateNotificationPrefUseCase,
    private val tracker: NotificationPreferencesTracker,
    private val notificationPreferencesOneAppConfig: CountryFeatureFlags,
    private val getMarketingPreferencesChannelsUseCase: GetMarketingPreferencesChannelsUseCase,
    private val setMarketingPreferencesFromSwitchUseCase: SetMarketingPreferencesFromSwitchUseCase
) : SavedStateViewModelFactory<NotificationPreferenceViewModel> {
    /**
     * The arguments are positional, so their order must match the NotificationPreferenceViewModel
     * constructor, with notificationPreferencesOneAppConfig filling the CountryFeatureFlags slot.
     */
    override fun create(savedStateHandle: SavedStateHandle): NotificationPreferenceViewModel {
        return NotificationPreferenceViewModel(
            savedStateHandle,
            getNotificationPrefsUseCase,
            updateNotificationPrefUseCase,
            tracker,
            notificationPreferencesOneAppConfig,
            getMarketingPreferencesChannelsUseCase,
            setMarketingPreferencesFromSwitchUseCase
        )
    }
}
