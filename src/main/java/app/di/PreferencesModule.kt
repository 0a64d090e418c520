/*
 * Provides the app's preference stores: debug preferences, app preferences, an encrypted store for
 * authentication data and plain private stores for cookie consent and general app data.
 */
package app.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.debug.DebugPreferences
import preferences.AppPreferences

class PreferencesModule {

    fun provideKeyValueStore(application: Application): DebugPreferences =
        DebugPreferences.init(application)

    fun provideDataStore(application: Application): AppPreferences =
        AppPreferences.init(application)

    // Auth data is kept in encrypted preferences.
    fun provideAuthPreferences(application: Application): SharedPreferences {
        // getOrCreate creates the master key under its alias on first use and reuses it
        // afterwards. Pref names use AES256_SIV, which is deterministic, so the same name always
        // maps to the same entry, while values use AES256_GCM.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
        return EncryptedSharedPreferences.create(
            "AuthPreferences",
            masterKeyAlias,
            application,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * MODE_PRIVATE restricts the file to this app, and each file name keeps its data in a separate
     * store.
     */
    fun provideCookiesConsentPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("CookiesConsentPreferences", Context.MODE_PRIVATE)

    fun provideRenvaLioPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("RenvaLioSharedPreferences", Context.MODE_PRIVATE)
}
