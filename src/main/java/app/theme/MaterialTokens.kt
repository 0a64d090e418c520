/*
 * Maps the Jet palettes, ShapeScale and PieTypography tokens onto the Material 3 ColorScheme,
 * Shapes and Typography types, plus one Material 2 composition local. Each function is independent
 * and holds no state. JetTheme provides these results, so editing a mapping here changes only
 * Material components, not the Jet locals.
 */
package app.theme

import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.ProvidedValue

/**
 * The Material 3 values that [JetTheme] puts around its content, built from the same palettes and
 * tokens as the Jet locals, so Material components match the Jet ones.
 */
internal object MaterialTokens {

    /**
     * Only the listed roles are set, and every other ColorScheme role keeps the Material 3 light
     * default. Primary and secondary read the same pair, color18 with color55, so secondary-styled
     * components look like primary ones. Each call builds a new scheme.
     */
    fun lightColors(): androidx.compose.material3.ColorScheme = lightColorScheme(
        primary = ColorPalette.color18,
        onPrimary = ColorPalette.color55,
        secondary = ColorPalette.color18,
        onSecondary = ColorPalette.color55,
        background = ColorPalette.color1,
        onBackground = ColorPalette.color19,
        surface = ColorPalette.color4,
        onSurface = ColorPalette.color19,
        surfaceVariant = ColorPalette.color2,
        onSurfaceVariant = ColorPalette.color23,
        outline = ColorPalette.color12,
        error = ColorPalette.color26,
        onError = ColorPalette.color21,
    )

    /**
     * Sets the same roles as lightColors, filling them from LightColorPalette members. Roles not
     * listed keep the Material 3 dark defaults.
     */
    fun darkColors(): androidx.compose.material3.ColorScheme = darkColorScheme(
        primary = LightColorPalette.surfaceVariant,
        onPrimary = LightColorPalette.colorExtra08,
        secondary = LightColorPalette.surfaceVariant,
        onSecondary = LightColorPalette.colorExtra08,
        background = LightColorPalette.primary2,
        onBackground = LightColorPalette.onSurfaceVariant,
        surface = LightColorPalette.background,
        onSurface = LightColorPalette.onSurfaceVariant,
        surfaceVariant = LightColorPalette.onPrimary,
        onSurfaceVariant = LightColorPalette.onError,
        outline = LightColorPalette.tertiaryContainer,
        error = LightColorPalette.outline,
        onError = LightColorPalette.surfaceContainer,
    )

    /**
     * Each Material slot takes one ShapeScale value. Both small and extraSmall take
     * ShapeScale.medium, so components that read either slot get the same corners.
     */
    fun shapes(): Shapes = Shapes(
        extraSmall = ShapeScale.medium,
        small = ShapeScale.medium,
        medium = ShapeScale.small,
        large = ShapeScale.extraLarge,
        extraLarge = ShapeScale.large,
    )

    /**
     * The display and headline rows read the same three tokens: 19, 11 and 09. These roles are set
     * apart from the same-named TypographyTokens properties. For example, Material titleSmall
     * reads colorToken01, while TypographyTokens.titleSmall reads colorToken02.
     */
    fun typography(): Typography = Typography(
        displayLarge = PieTypography.colorToken19,
        displayMedium = PieTypography.colorToken11,
        displaySmall = PieTypography.colorToken09,
        headlineLarge = PieTypography.colorToken19,
        headlineMedium = PieTypography.colorToken11,
        headlineSmall = PieTypography.colorToken09,
        titleLarge = PieTypography.colorToken18,
        titleMedium = PieTypography.colorToken02,
        titleSmall = PieTypography.colorToken01,
        bodyLarge = PieTypography.colorToken06,
        bodyMedium = PieTypography.colorToken17,
        bodySmall = PieTypography.colorToken16,
        labelLarge = PieTypography.colorToken01,
        labelMedium = PieTypography.colorToken12,
        labelSmall = PieTypography.colorToken10,
    )

    /** Material 2 components inside keep their colour at any elevation, as the Jet surfaces do. */
    fun providedValue(): ProvidedValue<*> = LocalElevationOverlay provides null
}
