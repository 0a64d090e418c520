/*
 * Wraps three remote preference services in suspend functions that run on the IO context and
 * return Result values instead of throwing. Turning on push order updates is routed by the
 * configured country: a group of countries uses the international service, UK uses its own
 * service, and AT and DE are refused with a logged failure. Each push update first reads the
 * current preferences, calls the enable method on that fetched object, then sends the same object
 * back. Reading and updating communication preferences both go to one service, keyed by the
 * lowercased country name and the owner id.
 */
package user.preferences.repository

import app.config.Country
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.preferences.IntlPreferenceResponse
import app.preferences.UkPreferenceResponse
import app.preferences.error.PreferencesErrorType
import app.preferences2.CommunicationPreference
import app.preferences2.PreferenceOwner
import app.preferences3.CommunicationPreferencesMapper
import result.Result2 as Result
import result.failure
import result.map
import result.success
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService
import com.renvalio.user.preferences.api.service.SubscribedChannels
import com.renvalio.user.preferences.api.service.UkUserPreferenceService
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Response

class UserPreferenceRepository constructor(
    private val ukPreferenceService: UkUserPreferenceService,
    private val intlPreferenceService: IntlUserPreferenceService,
    private val communicationPreferencesService: CommunicationPreferencesService,
    private val coroutineContexts: CoroutineContexts,
    private val crashLogger: CrashLogger,
    private val countryCode: Country,
) {

    suspend fun enableOrderUpdatesByPushNotifications(): Result<PreferencesErrorType, Unit> {
        return withContext(coroutineContexts.io()) {
            // The when has no else branch, so it covers every Country value; adding a country
            // means routing it here or the expression stops compiling.
            return@withContext when (countryCode) {
                Country.AT, Country.DE -> reportLegacyTakeawayUnsupported()
                Country.AU, Country.ES, Country.IE, Country.IT, Country.NZ -> enableIntlOrderUpdatesInternal()
                Country.UK -> enableUkOrderUpdatesInternal()
            }
        }
    }

    private suspend fun enableIntlOrderUpdatesInternal(): Result<PreferencesErrorType, Unit> {
        return try {
            val intlPreferences: IntlPreferenceResponse = intlPreferenceService.getUserPreferences().await()
            intlPreferences.enablePush()
            intlPreferenceService.setUserPreferences(intlPreferences).await()
            success(Unit)
        } catch (e: Exception) {
            // A failure in either the read or the write ends up here, so the caller gets the same
            // INTL error type whichever call failed.
            crashLogger.logException(Exception("There was an error updating International user preferences(${PreferencesErrorType.ERROR_UPDATING_PREFERENCES_INTL.id})"))
            failure(PreferencesErrorType.ERROR_UPDATING_PREFERENCES_INTL)
        }
    }

    private suspend fun enableUkOrderUpdatesInternal(): Result<PreferencesErrorType, Unit> {
        return try {
            val ukPreferences: UkPreferenceResponse = ukPreferenceService.getUserPreferencesAsync().await()
            ukPreferences.enableOrderStatusPush()
            ukPreferenceService.setUserPreferencesAsync(ukPreferences).await()
            success(Unit)
        } catch (e: Exception) {
            crashLogger.logException(Exception("There was an error updating Uk user preferences(${PreferencesErrorType.ERROR_UPDATING_PREFERENCES_UK.id})"))
            failure(PreferencesErrorType.ERROR_UPDATING_PREFERENCES_UK)
        }
    }

    private fun reportLegacyTakeawayUnsupported(): Result<PreferencesErrorType, Unit> {
        crashLogger.logException(Exception("CommunicationPreferencesService isn't available for Legacy Takeaway"))
        // Returns the INTL error type, so callers cannot tell this refusal apart from a failed
        // international update by its type alone.
        return failure(PreferencesErrorType.ERROR_UPDATING_PREFERENCES_INTL)
    }

    suspend fun getCommunicationPreferences(preferenceOwner: PreferenceOwner): Result<Throwable, CommunicationPreference> {
        return withContext(coroutineContexts.io()) {
            val result = try {
                success(
                    communicationPreferencesService.getCommunicationPreference(
                        countryCode.name.lowercase(), preferenceOwner.id
                    )
                )
            } catch (e: Throwable) {
                failure(e)
            }

            // The mapper runs outside the try block, so an exception it throws is not turned into
            // a failure.
            result map CommunicationPreferencesMapper::map
        }
    }

    suspend fun updateCommunicationPreferences(preferenceOwner: PreferenceOwner, subscribedChannels: SubscribedChannels):
        Result<Throwable, Response<ResponseBody>> {
        return withContext(coroutineContexts.io()) {
            try {
                // The country segment is the enum name lowercased, so Country.UK is sent as "uk".
                val response = communicationPreferencesService.updateCommunicationPreference(
                    countryCode.name.lowercase(),
                    preferenceOwner.id,
                    subscribedChannels
                )
                // A Retrofit Response is returned even for a non-2xx status, so callers must check
                // it themselves; only thrown errors become a failure.
                success(response)
            } catch (e: Throwable) {
                failure(e)
            }
        }
    }

}
