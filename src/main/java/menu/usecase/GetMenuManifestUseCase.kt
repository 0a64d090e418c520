/*
 * Loads a restaurant's menu manifest on the IO context and, when the multi-language feature is on,
 * may download it a second time in a language taken from the menu's supported list.
 * getMenuManifest fetches once through fetchManifest, then compares the app locale's language with
 * the manifest's language info. The two private lookups match language codes ignoring case and
 * turn a match into its manifestUrl, which fetchManifest hands to the repository. The whole load
 * runs inside TimerWrapper.trackDuration, and the result carries the number of downloads, 1 or 2,
 * as an extra.
 */
package menu.usecase

import app.coroutines.CoroutineContexts
import app.featureflags.MenuMultiLanguageFeature
import app.locale2.LocaleSource
import app.menu.dialogs2.BlockWithExtras
import app.menu.dialogs2.TimerWrapper
import app.menu.domain.DomainMenu
import app.menu.domain.DomainSupportedLanguage
import app.menu.recommendations.MenuRepository
import app.menu.recommendations.NetworkError
import com.renvalio.menu.model.MenuQuery
import kotlinx.coroutines.withContext
import result.Result2

class GetMenuManifestUseCase(
    private val menuRepository: MenuRepository,
    private val coroutineContexts: CoroutineContexts,
    private val appLocaleManager: LocaleSource,
    private val menuMultiLanguageFeature: MenuMultiLanguageFeature,
    private val timerWrapper: TimerWrapper,
) {

    /**
     * When a second fetch is made, its result replaces the first one even if it failed, so a good
     * manifest in the menu's own language can be returned as a failure.
     */
    suspend fun getMenuManifest(params: MenuQueryParams): Result2<NetworkError, DomainMenu> =
        withContext(coroutineContexts.io()) {
            val startTime = System.currentTimeMillis()
            timerWrapper.trackDuration("Global Menu Manifest Loading", startTime) {
                // Reported as the ManifestDownloads extra, and it reaches 2 only when a language
                // reload is made.
                var downloadCount = 1
                var manifestResult = fetchManifest(params)
                // If the feature is off or the first fetch failed, the language step is skipped
                // and the first result is returned with a count of 1.
                if (menuMultiLanguageFeature.isEnabled() && manifestResult is Result2.Success) {
                    val domainMenu = manifestResult.data
                    val languageInfo = domainMenu.menuLanguageInfo
                    if (languageInfo != null) {
                        // Only the language part of the selected locale is compared, not its
                        // country.
                        val currentLanguage = appLocaleManager.observeSelection().value.selection.locale.language
                        val supportedLanguages = languageInfo.supportedLanguages
                        // Reload the manifest in the app language if the menu supports it, else in its fallback language
                        val languageManifestResult = when {
                            // The manifest is already in the app language, so nothing is reloaded;
                            // for example, menu "EN" and app "en" match ignoring case.
                            currentLanguage.equals(languageInfo.language, ignoreCase = true) ->
                                null

                            // For example, menu "de" and app "fr" with "FR" in the supported list:
                            // the manifest is fetched again with that entry's manifestUrl.
                            isLanguageSupported(supportedLanguages, currentLanguage) ->
                                fetchManifest(params, findSupportedLanguage(supportedLanguages, currentLanguage))

                            // The fallback is used only when it differs from the menu's current
                            // language and is supported; otherwise the same language would be
                            // downloaded twice.
                            !languageInfo.fallBackLanguage.equals(languageInfo.language, ignoreCase = true)
                                    && isLanguageSupported(supportedLanguages, languageInfo.fallBackLanguage) ->
                                fetchManifest(params, findSupportedLanguage(supportedLanguages, languageInfo.fallBackLanguage))

                            else -> null
                        }
                        if (languageManifestResult != null) {
                            manifestResult = languageManifestResult
                            downloadCount++
                        }
                    }
                }

                BlockWithExtras(
                    data = manifestResult,
                    extras = mapOf(
                        "ManifestDownloads" to downloadCount.toString(),
                    ),
                )
            }
        }

    /**
     * A null manifestUrlWithLanguage asks for the default manifest, and the repository result is
     * folded into Result2.Failure or Result2.Success.
     */
    private suspend fun fetchManifest(
        params: MenuQueryParams,
        manifestUrlWithLanguage: String? = null,
    ): Result2<NetworkError, DomainMenu> =
        menuRepository.getMenu(
            params.menuQuery.restaurantSeoName,
            params.menuQuery.serviceTypeHint,
            params.menuQuery.refreshMenuAsOf,
            manifestUrlWithLanguage,
        ).fold({ Result2.Failure(it) }, { Result2.Success(it) })

    private fun isLanguageSupported(supportedLanguages: List<DomainSupportedLanguage>, appLanguage: String): Boolean =
        supportedLanguages.any { it.supportedLanguage.equals(appLanguage, ignoreCase = true) }

    /**
     * Returns the manifestUrl of the first matching entry, so if a language is listed twice, the
     * first entry wins; call isLanguageSupported first, or a null URL may come back.
     */
    private fun findSupportedLanguage(supportedLanguages: List<DomainSupportedLanguage>, appLanguage: String): String? =
        supportedLanguages.firstOrNull { it.supportedLanguage.equals(appLanguage, ignoreCase = true) }?.manifestUrl

    data class MenuQueryParams(
        val menuQuery: MenuQuery,
    ) {
        override fun toString(): String = "Params(menuQuery=$menuQuery)"
    }
}
