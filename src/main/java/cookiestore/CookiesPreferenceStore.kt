/*
 * Stores the cookies choice and the day it was saved as two strings in SharedPreferences, under
 * keys that carry the country's name, and reads them back as a TimestampedCookiesMode. Reads fall
 * back to the unsuffixed keys in the default preferences. Rejecting removes both copies. Saving
 * and reading run on the IO context and report errors in a Result instead of throwing.
 */
package cookiestore

import android.content.SharedPreferences
import app.config.Country
import app.coroutines.CoroutineContexts
import consentmodel.CookiesMode
import consentmodel.TimestampedCookiesMode
import kotlinx.coroutines.withContext
import repository.CookiesPreferenceRepository
import result.Result2 as Result
import java.time.LocalDate

private const val KEY_COOKIES_MODE = "cookies_mode"
private const val KEY_COOKIES_MODE_DATE = "cookies_mode_date"

/**
 * Keeps the cookies choice per country in the app preferences. The default preferences hold a
 * choice made before it was kept per country; it is read when the country has none.
 */
class CookiesPreferenceStore(
    private val preferences: SharedPreferences,
    private val defaultPreferences: SharedPreferences,
    private val coroutineContexts: CoroutineContexts,
    private val country: Country,
) : CookiesPreferenceRepository {

    /**
     * For a country whose name is UK this gives cookies_mode_UK, and dateKey gives
     * cookies_mode_date_UK.
     */
    private val modeKey get() = "${KEY_COOKIES_MODE}_${country.name}"
    private val dateKey get() = "${KEY_COOKIES_MODE_DATE}_${country.name}"

    override suspend fun saveCookiesMode(mode: CookiesMode): Result<Throwable, Unit> =
        withContext(coroutineContexts.io) {
            Result.catching {
                val saved = preferences.edit()
                    .putString(modeKey, mode.name)
                    .putString(dateKey, LocalDate.now().toString())
                    .commit()
                check(saved) { "Cookies mode $mode was not saved" }
            }
        }

    override suspend fun getCookiesMode(): Result<Throwable, TimestampedCookiesMode> =
        withContext(coroutineContexts.io) {
            Result.catching {
                // A pair missing either value counts as absent, so a mode stored without a date
                // falls through to the default preferences.
                read(preferences, modeKey, dateKey)
                    ?: read(defaultPreferences, KEY_COOKIES_MODE, KEY_COOKIES_MODE_DATE)
                    ?: throw NoSuchElementException("No cookies mode stored for $country")
            }
        }

    /**
     * Clears both the per-country pair and the default pair. apply() writes in the background and
     * reports no result, so a failed removal goes unseen.
     */
    override fun rejectCookies() {
        preferences.edit()
            .remove(modeKey)
            .remove(dateKey)
            .apply()
        defaultPreferences.edit()
            .remove(KEY_COOKIES_MODE)
            .remove(KEY_COOKIES_MODE_DATE)
            .apply()
    }

    private fun read(from: SharedPreferences, modeKey: String, dateKey: String): TimestampedCookiesMode? {
        val mode = from.getString(modeKey, null) ?: return null
        val date = from.getString(dateKey, null) ?: return null
        // A value that is not a CookiesMode name, or not an ISO date as LocalDate.toString writes
        // it, throws here. getCookiesMode then returns that error as a failure.
        return TimestampedCookiesMode(CookiesMode.valueOf(mode), LocalDate.parse(date))
    }
}
