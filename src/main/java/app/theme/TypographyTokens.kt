/*
 * Gives many generic and screen-specific text style names, each a default getter that returns one
 * ThemeTokens style, so several names share one style. The getters read the token on every access
 * and store nothing. An implementation that overrides a colorTokenNN changes every name mapped to
 * it, while overriding one name changes only that name. JetTypography adds no overrides and takes
 * its tokens from PieTypography.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

/**
 * The named text styles of [JetTheme]. Each name reads one of the [ThemeTokens] styles, so the
 * sizes, weights and font family all come from [PieTypography].
 */
interface TypographyTokens : ThemeTokens {
    /**
     * Thirteen names, from body through labelLarge, read colorToken06. This makes labelLarge a
     * body style here, unlike the Material labelLarge in MaterialTokens.
     */
    val body: TextStyle get() = colorToken06
    val body1: TextStyle get() = colorToken06
    val bodyDefault: TextStyle get() = colorToken06
    val bodyRegular: TextStyle get() = colorToken06
    val bodyText: TextStyle get() = colorToken06
    val bodyStyle: TextStyle get() = colorToken06
    val bodyPrimary: TextStyle get() = colorToken06
    val bodyLarge: TextStyle get() = colorToken06
    val input: TextStyle get() = colorToken06
    val chatMessage: TextStyle get() = colorToken06
    val bubbleText: TextStyle get() = colorToken06
    val developerText: TextStyle get() = colorToken06
    val labelLarge: TextStyle get() = colorToken06
    /**
     * These fifteen names read colorToken17. The link names carry nothing beyond that style, so
     * any link colour or underline has to come from the caller.
     */
    val body2: TextStyle get() = colorToken17
    val bodyMedium: TextStyle get() = colorToken17
    val bodyS: TextStyle get() = colorToken17
    val bodySecondary: TextStyle get() = colorToken17
    val hint: TextStyle get() = colorToken17
    val dishInfoText: TextStyle get() = colorToken17
    val dishServingsText: TextStyle get() = colorToken17
    val orderDate: TextStyle get() = colorToken17
    val warningText: TextStyle get() = colorToken17
    val link: TextStyle get() = colorToken17
    val bodyLink: TextStyle get() = colorToken17
    val textM: TextStyle get() = colorToken17
    val assistive: TextStyle get() = colorToken17
    val label: TextStyle get() = colorToken17
    val labelRegular: TextStyle get() = colorToken17
    /**
     * bodySmall is the only name on colorToken08, so it does not match caption or labelSmall,
     * which read colorToken16.
     */
    val bodySmall: TextStyle get() = colorToken08
    val caption: TextStyle get() = colorToken16
    val captionSmall: TextStyle get() = colorToken16
    val footnote: TextStyle get() = colorToken16
    val labelSmall: TextStyle get() = colorToken16
    /**
     * colorToken10 backs the bold caption and badge names. Material labelSmall reads it as well.
     */
    val captionBold: TextStyle get() = colorToken10
    val captionStrong: TextStyle get() = colorToken10
    val badgeLabel: TextStyle get() = colorToken10
    /**
     * colorToken01 backs the emphasised body, label and action names from here to subtitle2.
     * stepperSmall and tabLabelSelected further down also read it.
     */
    val bodyBold: TextStyle get() = colorToken01
    val bodyStrong: TextStyle get() = colorToken01
    val bodyHighlight: TextStyle get() = colorToken01
    val bodySelected: TextStyle get() = colorToken01
    val labelBold: TextStyle get() = colorToken01
    val labelMedium: TextStyle get() = colorToken01
    val quantityText: TextStyle get() = colorToken01
    val ratingLabel: TextStyle get() = colorToken01
    val bannerCta: TextStyle get() = colorToken01
    val action: TextStyle get() = colorToken01
    val titleMedium: TextStyle get() = colorToken01
    val subtitle2: TextStyle get() = colorToken01
    /**
     * colorToken02 backs the subtitle and small heading names. Material titleMedium reads it too.
     */
    val bodyLargeBold: TextStyle get() = colorToken02
    val subtitle: TextStyle get() = colorToken02
    val subtitle1: TextStyle get() = colorToken02
    val subheading: TextStyle get() = colorToken02
    val subtitleStyle: TextStyle get() = colorToken02
    val headingS: TextStyle get() = colorToken02
    val headingSmall: TextStyle get() = colorToken02
    val titleSmall: TextStyle get() = colorToken02
    /**
     * colorToken09 backs the heading family, including h3 and appBarTitle. Material displaySmall
     * and headlineSmall read it as well.
     */
    val title: TextStyle get() = colorToken09
    val titleStyle: TextStyle get() = colorToken09
    val header: TextStyle get() = colorToken09
    val headerStyle: TextStyle get() = colorToken09
    val heading: TextStyle get() = colorToken09
    val headingStyle: TextStyle get() = colorToken09
    val headline: TextStyle get() = colorToken09
    val h3: TextStyle get() = colorToken09
    val appBarTitle: TextStyle get() = colorToken09
    val bannerHeading: TextStyle get() = colorToken09
    /**
     * h5 and h6 are the only names on colorToken13. h2 and h1 below read colorToken11 and
     * colorToken19, which Material displayMedium and displayLarge also read.
     */
    val h5: TextStyle get() = colorToken13
    val h6: TextStyle get() = colorToken13
    val h2: TextStyle get() = colorToken11
    val h1: TextStyle get() = colorToken19
    val display: TextStyle get() = colorToken19
    /**
     * The stepper names read colorToken02 and colorToken01, so they match subtitle and bodyBold.
     */
    val stepperMedium: TextStyle get() = colorToken02
    val stepperSmall: TextStyle get() = colorToken01
    /**
     * The unselected tab reads colorToken17 and the selected one reads colorToken01, the same
     * styles as body2 and bodyBold.
     */
    val tabLabel: TextStyle get() = colorToken17
    val tabLabelSelected: TextStyle get() = colorToken01
}
