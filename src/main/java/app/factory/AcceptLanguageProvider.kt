package app.factory

import app.locale2.LocaleSource

/**
 * The Accept-Language header value for the app's current language, such as "en-NZ". It is read
 * from the locale source on every call, so a language change applies to the next request.
 */
class AcceptLanguageProvider(private val localeSource: LocaleSource) {

    fun value(): String = localeSource.locale.toLanguageTag()

    fun acceptLanguage(): String = value()

    fun headerValue(): String = value()
}
