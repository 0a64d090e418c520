package repository

import consentmodel.CookiesMode
import consentmodel.TimestampedCookiesMode
import result.Result2 as Result

interface CookiesPreferenceRepository {

    suspend fun saveCookiesMode(mode: CookiesMode): Result<Throwable, Unit>

    /**
     * Fails when no choice is stored.
     */
    suspend fun getCookiesMode(): Result<Throwable, TimestampedCookiesMode>

    /**
     * Drops the stored choice.
     */
    fun rejectCookies()
}
