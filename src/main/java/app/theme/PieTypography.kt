/*
 * Defines text styles on one font family and exposes them through ThemeTokens' numbered colorToken
 * properties, which PieTheme maps onto Material 2 typography slots. Every style turns on tabular
 * figures and takes both its font size and its line height from the same FontSizes entry, so text
 * and spacing change together. Several private styles hold identical settings under different
 * names, and changing one leaves its twins as they are. The styles are built once, when the object
 * initializes.
 */
package app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.resources.R

/**
 * Text styles of the theme, all using the digital sans font family with tabular figures.
 */
object PieTypography : ThemeTokens {

    /**
     * Holds one font file per weight, and a style's fontWeight picks the file. ExtraBold, Bold and
     * Regular (Normal, 400) each match a file here exactly.
     */
    private val fontFamily = FontFamily(
        Font(R.font.jetsansdigitalextrabold, FontWeight.ExtraBold),
        Font(R.font.jetsansdigitalbold, FontWeight.Bold),
        Font(R.font.jetsansdigitalregular, FontWeight.Regular),
    )
    /**
     * Uses fontSize03, the same entry as headlineSmall, labelLarge and labelMedium, and differs
     * from them only in its ExtraBold weight.
     */
    private val displayLarge = TextStyle(
        fontSize = FontSizes.fontSize03.size,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize03.lineHeight,
    )
    private val displayMedium = TextStyle(
        fontSize = FontSizes.fontSize04.size,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize04.lineHeight,
    )
    private val displaySmall = TextStyle(
        fontSize = FontSizes.fontSize05.size,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize05.lineHeight,
    )
    /**
     * The five ExtraBold styles step through the size entries: displayLarge 03, displayMedium 04,
     * displaySmall 05, headlineLarge 06, headlineMedium 07.
     */
    private val headlineLarge = TextStyle(
        fontSize = FontSizes.fontSize06.size,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize06.lineHeight,
    )
    private val headlineMedium = TextStyle(
        fontSize = FontSizes.fontSize07.size,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize07.lineHeight,
    )
    /**
     * Same settings as labelLarge and labelMedium: fontSize03, Regular.
     */
    private val headlineSmall = TextStyle(
        fontSize = FontSizes.fontSize03.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize03.lineHeight,
    )
    /**
     * Shares fontSize04 with displayMedium and bodyLarge, and only the weight sets them apart;
     * here it is Regular.
     */
    private val titleLarge = TextStyle(
        fontSize = FontSizes.fontSize04.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize04.lineHeight,
    )
    /**
     * Same settings as labelSmall and headlineExtraSmall: fontSize02, Bold.
     */
    private val titleMedium = TextStyle(
        fontSize = FontSizes.fontSize02.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize02.lineHeight,
    )
    /**
     * Same settings as overline and captionLarge: fontSize03, Bold.
     */
    private val titleSmall = TextStyle(
        fontSize = FontSizes.fontSize03.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize03.lineHeight,
    )
    private val bodyLarge = TextStyle(
        fontSize = FontSizes.fontSize04.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize04.lineHeight,
    )
    /**
     * Same settings as bodySmall: fontSize02, Regular.
     */
    private val bodyMedium = TextStyle(
        fontSize = FontSizes.fontSize02.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize02.lineHeight,
    )
    private val bodySmall = TextStyle(
        fontSize = FontSizes.fontSize02.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize02.lineHeight,
    )
    /**
     * Same settings as headlineSmall and labelMedium, and it feeds PieTheme's body1 through
     * colorToken06.
     */
    private val labelLarge = TextStyle(
        fontSize = FontSizes.fontSize03.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize03.lineHeight,
    )
    private val labelMedium = TextStyle(
        fontSize = FontSizes.fontSize03.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize03.lineHeight,
    )
    private val labelSmall = TextStyle(
        fontSize = FontSizes.fontSize02.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize02.lineHeight,
    )

    private val headlineExtraSmall = TextStyle(
        fontSize = FontSizes.fontSize02.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize02.lineHeight,
    )

    private val overline = TextStyle(
        fontSize = FontSizes.fontSize03.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize03.lineHeight,
    )
    private val captionLarge = TextStyle(
        fontSize = FontSizes.fontSize03.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize03.lineHeight,
    )
    /**
     * Same settings as codeLarge: fontSize01, Regular.
     */
    private val captionSmall = TextStyle(
        fontSize = FontSizes.fontSize01.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize01.lineHeight,
    )

    private val codeLarge = TextStyle(
        fontSize = FontSizes.fontSize01.size,
        fontWeight = FontWeight.Regular,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize01.lineHeight,
    )
    /**
     * Same settings as tabularLarge: fontSize01, Bold.
     */
    private val codeSmall = TextStyle(
        fontSize = FontSizes.fontSize01.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize01.lineHeight,
    )
    private val tabularLarge = TextStyle(
        fontSize = FontSizes.fontSize01.size,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamily,
        fontFeatureSettings = "tnum",
        lineHeight = FontSizes.fontSize01.lineHeight,
    )

    /**
     * Each getter returns the stored style rather than a copy, so every read gives the same
     * instance. Token numbers follow neither size nor weight. For example, PieTheme's h1 reads
     * colorToken03, which is headlineMedium at fontSize07, ExtraBold.
     */
    override val colorToken01 get() = titleMedium
    override val colorToken02 get() = titleSmall
    override val colorToken03 get() = headlineMedium
    override val colorToken04 get() = overline
    override val colorToken05 get() = headlineSmall
    override val colorToken06 get() = labelLarge
    override val colorToken07 get() = headlineExtraSmall
    override val colorToken08 get() = bodySmall
    override val colorToken09 get() = displayMedium
    override val colorToken10 get() = codeSmall
    override val colorToken11 get() = displaySmall
    override val colorToken12 get() = labelSmall
    override val colorToken13 get() = displayLarge
    override val colorToken14 get() = captionLarge
    /**
     * PieTheme's button slot reads this, so buttons get bodyLarge at fontSize04, Bold.
     */
    override val colorToken15 get() = bodyLarge
    override val colorToken16 get() = captionSmall
    /**
     * Feeds PieTheme's body2, so body2 and body1 differ only in size, fontSize02 against
     * fontSize03, and both are Regular.
     */
    override val colorToken17 get() = bodyMedium
    override val colorToken18 get() = titleLarge
    /**
     * Feeds PieTheme's h2 with headlineLarge at fontSize06, ExtraBold.
     */
    override val colorToken19 get() = headlineLarge
    override val colorToken20 get() = labelMedium
}
