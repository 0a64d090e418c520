/*
 * Holds a closed set of supported locales and maps any java.util.Locale onto one of them. Each
 * singleton has a primary locale plus a list used only for language matching. The companion builds
 * the set lazily from the private supplier, findSupported tries an exact tag match before a
 * language-only match, and resolve falls back to English (United Kingdom) when both fail.
 */
package app.locale2

import java.util.Locale
import logging.Logger

sealed class SupportedLocale private constructor() {

    abstract val locale: Locale

    /**
     * Defaults to just the primary locale; findSupported's language pass checks this list, so an
     * override widens which languages reach an entry.
     */
    open val locales: List<Locale>
        get() = listOf(
            locale
        )

    sealed class EnglishLocale private constructor() : SupportedLocale() {
        object EnglishUnitedKingdom : EnglishLocale() {
            override val locale = Locale("en", "GB")
        }

        object EnglishIreland : EnglishLocale() {
            override val locale = Locale("en", "IE")
        }

        object EnglishAustralia : EnglishLocale() {
            override val locale = Locale("en", "AU")
        }

        object EnglishNewZealand : EnglishLocale() {
            override val locale = Locale("en", "NZ")
        }
    }

    sealed class GermanLocale private constructor() : SupportedLocale() {
        object GermanGermany : GermanLocale() {
            override val locale = Locale("de", "DE")
        }

        object GermanAustria : GermanLocale() {
            override val locale = Locale("de", "AT")
        }
    }

    sealed class ItalianLocale private constructor() : SupportedLocale() {
        object ItalianItaly : ItalianLocale() {
            override val locale = Locale("it", "IT")
        }
    }

    sealed class SpanishLocale private constructor() : SupportedLocale() {
        object SpanishSpain : SpanishLocale() {
            override val locale = Locale("es", "ES")
            /**
             * Both Spanish and Catalan reach this entry by language, e.g. ca-ES matches no tag but
             * its language ca is listed here.
             */
            override val locales: List<Locale>
                get() = listOf(
                    Locale("es"),
                    Locale("ca")
                )
        }
    }

    /**
     * A helper singleton containing methods for finding and determining supported locales
     * from external sources e.g locales from devices.
     */
    companion object {
        /**
         * Built on first read of locale by calling the supplier; Kotlin's lazy synchronizes that
         * first call by default.
         */
        private val supportedLocales: Lazy<Set<SupportedLocale>> = lazy(
            SupportedLocalesSupplier.Instance
        )

        val locale: Set<SupportedLocale>
            get() = supportedLocales.value

        /**
         * Returns the supported locale if available.
         *
         * @param locale - The external locale e.g locale from the device.
         */
        fun findSupported(locale: Locale): SupportedLocale? {
            val foundLocale: SupportedLocale?
            val languageTag = locale.toLanguageTag()
            val language = locale.language

            Logger.log("Language tag :" + languageTag)

            // Exact pass: tags are compared ignoring case, so only a matching language and region
            // succeeds.
            foundLocale = this.locale.firstOrNull {
                it.locale.toLanguageTag().equals(languageTag, true)
            }?.apply {
                Logger.log("Found exact language-region match: ${this.locale.toLanguageTag()}")
            } ?: this.locale.firstOrNull { it ->
                it.locales.any { locale ->
                    locale.language.equals(language, true)
                }
            }?.apply {
                // Reached when only the language agrees, e.g. en-US: no tag equals it, so the
                // first entry listing language en wins, which is EnglishUnitedKingdom by set
                // order.
                Logger.log("Found language match and unsupported region: ${this.locale.toLanguageTag()}")
            } ?: run {
                Logger.log("$languageTag is not supported")
                // Null means neither pass matched; resolve then substitutes the default.
                null
            }

            return foundLocale
        }

        /**
         * Resolves a supported locale from an external source.
         * The default supported locale will be used if the supported equivalent isn't available.
         *
         * @param locale - The external locale from a known entity e.g from the device.
         */
        fun resolve(locale: Locale): SupportedLocale {
            // Never null: e.g. fr-FR fails both passes and yields EnglishUnitedKingdom.
            return findSupported(locale) ?: EnglishLocale.EnglishUnitedKingdom.also {
                Logger.log("Unsupported language and region. Defaulting to ${it.locale.toLanguageTag()}" )
            }
        }
    }

    private class SupportedLocalesSupplier private constructor() : () -> Set<SupportedLocale> {
        override fun invoke(): Set<SupportedLocale> {
            // setOf keeps this order, so the language pass prefers the first entry of each
            // language, like GermanGermany for de.
            return setOf<SupportedLocale>(
                EnglishLocale.EnglishUnitedKingdom,
                EnglishLocale.EnglishIreland,
                EnglishLocale.EnglishAustralia,
                EnglishLocale.EnglishNewZealand,
                GermanLocale.GermanGermany,
                GermanLocale.GermanAustria,
                ItalianLocale.ItalianItaly,
                SpanishLocale.SpanishSpain
            )
        }

        companion object {
            public val Instance = SupportedLocalesSupplier()
        }
    }
}
