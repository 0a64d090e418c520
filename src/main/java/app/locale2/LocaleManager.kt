/*
 * Tracks which supported language the app's resources are actually loaded in and exposes it as a
 * StateFlow, starting from a per-country default. A one-time reset() moves a legacy stored
 * language over, registers for activity lifecycle callbacks, copies the state into crash-report
 * keys and listens for system locale broadcasts. select() only hands a new language to
 * AppCompatDelegate. The cached state is refreshed later, when an activity is created and its
 * locale-specific string resources are read back. State updates and crash-key writes run on the
 * main dispatcher of the supplied scope.
 */
package app.locale2

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.config.Country
import app.config.BraneNex
import app.config.toLocale
import app.coroutines.CoroutineContexts
import app.crashreport.CrashLogger
import app.logging.LanguageLog
import app.prefs.AppPreferences
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Acts both as the LocaleSource and as the application's activity lifecycle listener; the two
 * preference lambdas default to the legacy AppSettings language entry.
 */
internal class AppLocaleManagerImpl(
    private val application: Application,
    private val countryCode: Country,
    private val crashLogger: CrashLogger,
    private val scope: CoroutineScope,
    private val dispatchers: CoroutineContexts,
    private val getTkwyPreferredLanguage: () -> String = { AppPreferences.AppSettings.language.get("") },
    private val deleteTkwyPreferredLanguage: () -> Unit = { AppPreferences.AppSettings.language.clear() },
) : LocaleSource, Application.ActivityLifecycleCallbacks {

    // Default state taken from forCountry() on the per-country overrides below; it seeds
    // localeState and is the language the legacy migration compares against.
    private val deviceLocale = CountryLocaleDefaults(countryCode).forCountry()
    // Guards reset() so that registration and migration run at most once per instance, even if
    // reset() is called from several threads.
    private val initialised = AtomicBoolean(false)
    // Holds the last resolved language; readers see deviceLocale until the first activity is
    // created.
    private var localeState: MutableStateFlow<AppLanguageState> = MutableStateFlow(deviceLocale)

    // Derived only from the configured country, not from the selected or cached language.
    override val locale: Locale get() = countryCode.toLocale()

    override fun reset() {
        // compareAndSet flips false to true for the first caller only; every later call returns
        // without doing anything.
        if (initialised.compareAndSet(false, true)) {
            migrateLegacyLanguage()
            application.registerActivityLifecycleCallbacks(this)
            scope.launch(dispatchers.main) {
                // A StateFlow emits its current value when collection starts, so the APP_LOCALE
                // crash key is set at once from deviceLocale and again on every later change.
                observeSelection().collect {
                    crashLogger.setCustomKey(CrashLogger.CrashLogKey.APP_LOCALE, it.supportedLocale.locale.toString())
                }
            }
            observeLocaleChanges()
        }
    }

    override fun select(appLanguage: SupportedLocale) {
        val languageTag = appLanguage.locale.toLanguageTag()
        crashLogger.logMessage("language-api", "Changed app language to :$languageTag")
        // Only hands the tag to AppCompat. localeState is not touched here; it changes later, when
        // onActivityCreated reads the resources of a newly created activity.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageTag))
    }

    override fun observeSelection(): StateFlow<AppLanguageState> = localeState

    // The receiver is registered when launchIn starts collection in the scope and unregistered in
    // awaitClose when that collection is cancelled; each broadcast is only logged.
    private fun observeLocaleChanges(): Job {
        @Suppress("EXPERIMENTAL_API_USAGE")
        return callbackFlow<Unit> {
            val receiver = LocaleChangeReceiver(this)
            application.registerReceiver(
                receiver,
                IntentFilter(Intent.ACTION_LOCALE_CHANGED)
            )
            awaitClose {
                application.unregisterReceiver(receiver)
            }
        }.onEach {
            LanguageLog.debug("Detected language change from system settings.")
            crashLogger.logMessage("language-api", "Detected language change from system settings.")
        }.launchIn(scope + dispatchers.main)
    }

    /**
     * Moves a language kept in the legacy preference over to the app locale and clears
     * the legacy value.
     */
    private fun migrateLegacyLanguage() {
        val preferredLanguage = getTkwyPreferredLanguage()

        if (preferredLanguage.isNullOrBlank()) {
            return
        }

        // The legacy value is deleted before the checks below, so it is consumed even when
        // migration is skipped or no supported locale matches.
        deleteTkwyPreferredLanguage()

        val defaultLanguage = deviceLocale.supportedLocale.locale.language
        // Example: if the country default's language is "it" and the stored value is "IT", the
        // comparison ignores case and nothing is selected.
        val shouldNotMigrate = preferredLanguage.equals(defaultLanguage, ignoreCase = true)

        if (shouldNotMigrate) {
            LanguageLog.debug("Skipping L-ACME language migration.")
            return
        }

        // Match the country from the system default locale.
        val currentCountry = Locale.getDefault().country

        // Example: a stored "en" with a system default country of "DE" gives Locale("en", "DE"),
        // which findSupported must then map to a supported entry.
        val locale = Locale(preferredLanguage, currentCountry)
        // When no supported locale is found, the method returns without selecting anything and
        // leaves the app language unchanged.
        val appLanguage = SupportedLocale.findSupported(locale) ?: return
        val state = AppLanguageState(supportedLocale = appLanguage)
        LanguageLog.debug("Migrating L-ACME selection to: ${appLanguage.locale.toLanguageTag()}")
        // The wrapping state is used only to pass its locale on; the migration does not update
        // localeState itself.
        select(state.supportedLocale)
    }

    private fun updateCachedApplicationLocale(activity: Activity) {
        val userLocale = Locale.getDefault().toString()

        LanguageLog.debug("Locale.getDefault(): $userLocale")

        // These strings come from the resources the activity was loaded with, so they report the
        // language and region in effect for that activity.
        val languageString = activity.getString(R.string.language_api_lang)
        val regionString = activity.getString(R.string.language_api_region)

        val appLocale = Locale(languageString, regionString)

        LanguageLog.debug("App locale: $appLocale")

        val resourceConfig = "Resource configuration: ${activity.getString(R.string.language_api_resource_config)}"

        LanguageLog.debug(resourceConfig)

        // Cache the locale that the loaded resources belong to.
        scope.launch(dispatchers.main) {
            // SupportedLocale.resolve maps the language and region read from resources to a
            // supported entry.
            val state = AppLanguageState(
                supportedLocale = SupportedLocale.resolve(appLocale),
            )

            // The whole state is replaced, because the update lambda ignores the previous value.
            localeState.update { state }

            // Update crash logger metadata
            crashLogger.setCustomKey(CrashLogger.CrashLogKey.USER_LOCALE, userLocale)
            crashLogger.setCustomKey(CrashLogger.CrashLogKey.RES_CONFIG, resourceConfig)
        }
    }

    /**
     * Updates the cached app locale for every created activity.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Runs on every activity creation, so each new or recreated activity refreshes the cached
        // state and crash keys.
        updateCachedApplicationLocale(activity)
    }

    override fun onActivityStarted(activity: Activity): Unit = Unit
    override fun onActivityStopped(activity: Activity): Unit = Unit
    override fun onActivityResumed(activity: Activity): Unit = Unit
    override fun onActivityPaused(activity: Activity): Unit = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity): Unit = Unit

    private class LocaleChangeReceiver(private val producer: ProducerScope<Unit>) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
                // The result of trySend is not checked, so a send that does not succeed is
                // dropped.
                producer.trySend(Unit)
            }
        }
    }

    // Each override returns a fixed language state for one country; deviceLocale is taken from
    // forCountry() on this object.
    private class CountryLocaleDefaults(countryCode: Country) : BraneNex<AppLanguageState>(countryCode) {

        override fun forAustria(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.GermanLocale.GermanAustria)

        override fun forAustralia(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.EnglishLocale.EnglishAustralia)

        override fun forGermany(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.GermanLocale.GermanGermany)

        override fun forSpain(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.SpanishLocale.SpanishSpain)

        override fun forIreland(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.EnglishLocale.EnglishIreland)

        override fun forItaly(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.ItalianLocale.ItalianItaly)

        override fun forNewZealand(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.EnglishLocale.EnglishNewZealand)

        override fun forUnitedKingdom(): AppLanguageState = AppLanguageState(supportedLocale = SupportedLocale.EnglishLocale.EnglishUnitedKingdom)
    }
}
