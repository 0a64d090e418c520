/*
 * Defines the light palette as fixed Compose Color constants written as ARGB longs, whose leading
 * byte is alpha. Each entry is an independent val, so many entries hold the same value without
 * being linked, and editing one never changes another with the same color.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The color palette used by [lightColorScheme].
 */
object LightColorPalette {
    /**
     * This holds the same value as surfaceDim, but the two are separate constants.
     */
    val primary2 = Color(0xFF1A1A19)

    val onPrimary = Color(0xFF3B3A39)

    val primaryContainer = Color(0xFFFFFFFF)

    val onPrimaryContainer = Color(0xFF262626)

    val inversePrimary = Color(0xFF3B3A39)

    val secondary2 = Color(0xFF575655)

    val onSecondary = Color(0xFF262626)

    val secondaryContainer = Color(0xFFFFFFFF)

    val onSecondaryContainer = Color(0xFF575655)

    val tertiary = Color(0xFF575655)

    val onTertiary = Color(0xFF494847)

    val tertiaryContainer = Color(0xFF797876)

    val onTertiaryContainer = Color(0xFFEFEDEA)

    val background = Color(0xFFDBD9D7)

    /**
     * This is identical to surfaceVariant; changing one leaves the other as it is.
     */
    val onBackground = Color(0xFFF36805)

    /**
     * The 0x33 alpha byte makes this white partly transparent, unlike the opaque 0xFF entries.
     * colorExtra33 and colorExtra36 hold the same value.
     */
    val primary = Color(0x33FFFFFF)

    /**
     * This is black with a low alpha byte, so it tints whatever lies beneath it rather than
     * covering it.
     */
    val secondary = Color(0x14000000)

    val surfaceVariant = Color(0xFFF36805)

    val onSurfaceVariant = Color(0xFFFFFFFF)

    val inverseSurface = Color(0xFF494847)

    val inverseOnSurface = Color(0xFF262626)

    val error = Color(0xFFFFFFFF)

    val onError = Color(0xFF9E9C9A)

    /**
     * The value equals outline, but the two stay independent.
     */
    val colorExtra07 = Color(0xFFE22C3E)

    /**
     * Black with a 0x8C alpha byte lets more of the underlying surface show through than an opaque
     * color would.
     */
    val onErrorContainer = Color(0x8C000000)

    val outline = Color(0xFFE22C3E)

    val outlineVariant = Color(0xFFF6C243)

    val scrim = Color(0xFF22BF65)

    val surfaceBright = Color(0xFF7AADF6)

    val surfaceDim = Color(0xFF1A1A19)

    val surfaceContainer = Color(0xFF491E24)

    val surfaceContainerHigh = Color(0xFF474630)

    val surfaceContainerHighest = Color(0xFF273F33)

    val surfaceContainerLow = Color(0xFF083343)

    val surfaceContainerLowest = Color(0xFF125FCA)

    val primaryFixed = Color(0xFF017A39)

    val primaryFixedDim = Color(0xFFEFEDEA)

    val onPrimaryFixed = Color(0xFFD50525)

    val onPrimaryFixedVariant = Color(0xFFBF8B09)

    val secondaryFixed = Color(0xFFFF8000)

    val secondaryFixedDim = Color(0xFF41301F)

    val onSecondaryFixed = Color(0xFFC1DADE)

    val onSecondaryFixedVariant = Color(0xFF254043)

    val tertiaryFixed = Color(0xFFF2A6B0)

    val tertiaryFixedDim = Color(0xFF622D35)

    val onTertiaryFixed = Color(0xFFF6C243)

    val onTertiaryFixedVariant = Color(0xFF745300)

    val colorExtra01 = Color(0xFF5B3D5B)

    val colorExtra02 = Color(0xFF452844)

    val colorExtra03 = Color(0xFFF75E28)

    val colorExtra04 = Color(0xFF622B18)

    val colorExtra05 = Color(0xFFFFFFFF)

    val colorExtra06 = Color(0xFFD7D9DA)

    /**
     * secondaryFixed and onSurfaceVariant2 also use this value.
     */
    val colorExtra072 = Color(0xFFFF8000)

    val colorExtra08 = Color(0xFFFFFFFF)

    val colorExtra09 = Color(0xFF242E30)

    val colorExtra10 = Color(0xFFFFFFFF)

    val colorExtra11 = Color(0xFFFFFFFF)

    val colorExtra12 = Color(0xFFB7BDBE)

    val colorExtra21 = Color(0xFFFFFFFF)

    val colorExtra142 = Color(0xFF242E30)

    val colorExtra15 = Color(0xFFF68179)

    val colorExtra16 = Color(0xFFFFFFFF)

    val colorExtra17 = Color(0xFF242E30)

    val colorExtra18 = Color(0xFF242E30)

    val colorExtra19 = Color(0xFFFFFFFF)

    val colorExtra20 = Color(0xFF7AADF6)

    val colorExtra212 = Color(0xFFFFFFFF)

    val colorExtra22 = Color(0xFF242E30)

    val colorExtra23 = Color(0xFFC58AF9)

    val colorExtra24 = Color(0xFF800080)

    val colorExtra25 = Color(0xFFF68179)

    val colorExtra26 = Color(0xFF22BF65)

    val colorExtra27 = Color(0xFF8C999B)

    val onSurfaceVariant2 = Color(0xFFFF8000)

    /**
     * From here to colorExtra36, every entry is translucent white or black. Only the alpha bytes
     * 0x14, 0x0A, 0x33 and 0x1E differ, and some entries repeat exactly.
     */
    val colorExtra29 = Color(0x14FFFFFF)

    val colorExtra30 = Color(0x0A000000)

    val colorExtra31 = Color(0x0A000000)

    val colorExtra32 = Color(0x14FFFFFF)

    val colorExtra33 = Color(0x33FFFFFF)

    val colorExtra14 = Color(0x1E000000)

    val colorExtra35 = Color(0x1E000000)

    val colorExtra36 = Color(0x33FFFFFF)

    /**
     * An alpha byte of zero makes this fully transparent, whatever the color bytes hold.
     */
    val colorExtra37 = Color(0x00000000)

    /**
     * Unlike colorExtra37 above, the 0xFF alpha makes this black fully opaque.
     */
    val colorExtra38 = Color(0xFF000000)

    val colorExtra39 = Color(0xFF7AADF6)

    /**
     * From here to the end, each entry repeats a grey defined earlier: onPrimary,
     * onTertiaryContainer, inverseSurface, onPrimaryContainer or secondary2.
     */
    val colorExtra40 = Color(0xFF3B3A39)

    val colorExtra41 = Color(0xFFEFEDEA)

    val colorExtra42 = Color(0xFF3B3A39)

    val colorExtra43 = Color(0xFF494847)

    val colorExtra44 = Color(0xFF262626)

    val colorExtra45 = Color(0xFF494847)

    val colorExtra46 = Color(0xFF575655)

    val colorExtra47 = Color(0xFF3B3A39)

}
