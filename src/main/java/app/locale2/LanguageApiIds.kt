/*
 * Gives two string resource ids per supported locale, one for the language name and one for the
 * region name. The locales come in the same order as in LanguageApi: en, en_ie, en_au, en_nz, de,
 * de_at, it, es.
 */
package app.locale2

/**
 * String ids of the language and region names shown for each supported locale.
 */
object LanguageApiIds {
    /**
     * Each locale has a _language id and a _region id side by side, so the eight locales give
     * sixteen ids.
     */
    val language_api_en_language = R.string.language_api_en_language
    val language_api_en_region = R.string.language_api_en_region
    val language_api_en_ie_language = R.string.language_api_en_ie_language
    val language_api_en_ie_region = R.string.language_api_en_ie_region
    val language_api_en_au_language = R.string.language_api_en_au_language
    val language_api_en_au_region = R.string.language_api_en_au_region
    val language_api_en_nz_language = R.string.language_api_en_nz_language
    val language_api_en_nz_region = R.string.language_api_en_nz_region
    val language_api_de_language = R.string.language_api_de_language
    val language_api_de_region = R.string.language_api_de_region
    val language_api_de_at_language = R.string.language_api_de_at_language
    val language_api_de_at_region = R.string.language_api_de_at_region
    val language_api_it_language = R.string.language_api_it_language
    val language_api_it_region = R.string.language_api_it_region
    val language_api_es_language = R.string.language_api_es_language
    val language_api_es_region = R.string.language_api_es_region
}
