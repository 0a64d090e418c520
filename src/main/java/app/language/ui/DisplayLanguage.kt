/*
 * Describes each selectable display language as a sealed family of immutable values, with one data
 * class per supported locale variant. Every subclass takes only the selection flag and the
 * language tag from its caller, and fills the flag drawable id and the two LanguageApiIds values
 * from defaults. Two instances of the same kind therefore differ only by those two inputs, unless
 * a caller overrides the defaults. LanguageViewModel builds these values from SupportedLocale
 * entries and maps them back by subclass in selectLanguage. Adding a subclass means adding a
 * branch to both of its when blocks.
 */
package app.language.ui

import app.locale2.LanguageApiIds
import app.resources.DrawableIds

/**
 * The base properties are open and each subclass overrides all five, passing its own values up, so
 * reading through the base type or the subclass gives the same numbers. As data classes, two
 * values are equal only when they are the same subclass with equal fields.
 */
internal sealed class DisplayLanguage(
    open val isSelected: Boolean,
    open val identifier: String,      // language tag of the supported locale
    open val flag: Int,
    open val language: Int,
    open val region: Int
) {
    /**
     * Paired with EnglishLocale.EnglishUnitedKingdom. For example, English(isSelected = true,
     * identifier = tag) picks up ic_pie_flag_united_kingdom and the language_api_en ids without
     * passing them.
     */
    data class English(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_united_kingdom,
        override val language: Int = LanguageApiIds.language_api_en_language,
        override val region: Int = LanguageApiIds.language_api_en_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )

    data class EnglishIe(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_ireland,
        override val language: Int = LanguageApiIds.language_api_en_ie_language,
        override val region: Int = LanguageApiIds.language_api_en_ie_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )

    data class EnglishAu(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_australia,
        override val language: Int = LanguageApiIds.language_api_en_au_language,
        override val region: Int = LanguageApiIds.language_api_en_au_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )

    data class EnglishNz(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_new_zealand,
        override val language: Int = LanguageApiIds.language_api_en_nz_language,
        override val region: Int = LanguageApiIds.language_api_en_nz_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )

    data class German(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_germany,
        override val language: Int = LanguageApiIds.language_api_de_language,
        override val region: Int = LanguageApiIds.language_api_de_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )

    /**
     * GermanAt maps to GermanLocale.GermanAustria and German maps to GermanGermany. Each carries
     * its own flag, language and region defaults, so they appear as two distinct entries.
     */
    data class GermanAt(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_austria,
        override val language: Int = LanguageApiIds.language_api_de_at_language,
        override val region: Int = LanguageApiIds.language_api_de_at_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )

    data class Italian(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_italy,
        override val language: Int = LanguageApiIds.language_api_it_language,
        override val region: Int = LanguageApiIds.language_api_it_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )

    data class Spanish(
        override val isSelected: Boolean,
        override val identifier: String,
        override val flag: Int = DrawableIds.ic_pie_flag_spain,
        override val language: Int = LanguageApiIds.language_api_es_language,
        override val region: Int = LanguageApiIds.language_api_es_region
    ) : DisplayLanguage(
        isSelected,
        identifier,
        flag,
        language,
        region
    )
}
