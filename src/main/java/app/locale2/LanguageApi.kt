/*
 * Gives one display-name string resource id per supported locale, taken from this package's R
 * class.
 */
package app.locale2

/**
 * String ids of each supported locale's display name.
 */
object LanguageApi {
    /**
     * Each value is an Int resource id, so it becomes text only when resolved through Android
     * resources.
     */
    val language_api_en = R.string.language_api_en
    val language_api_en_ie = R.string.language_api_en_ie
    val language_api_en_au = R.string.language_api_en_au
    val language_api_en_nz = R.string.language_api_en_nz
    val language_api_de = R.string.language_api_de
    val language_api_de_at = R.string.language_api_de_at
    val language_api_it = R.string.language_api_it
    val language_api_es = R.string.language_api_es
}
