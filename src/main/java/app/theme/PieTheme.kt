/*
 * Assembles Material 2 theme values from the app's tokens: light colors from ColorPalette, dark
 * colors from LightColorPalette, text styles from PieTypography's numbered tokens and corner
 * shapes from ShapeScale. It also has a composable that switches off the elevation overlay. Its
 * result goes into a CompositionLocalProvider, and inside that scope the overlay is null. Slots
 * left out of each constructor, such as h6 and overline in Typography, keep the library's
 * defaults. Both palettes suppress the lint check that compares on-colors with the colors beneath
 * them.
 */
package app.theme

import android.annotation.SuppressLint
import androidx.compose.material.LocalElevationOverlay
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Because the object is private, it and its values are visible only inside this file.
 */
private object PieTheme {

    /**
     * Material 2 Color Palette for the light theme.
     */
    @SuppressLint("ConflictingOnColor")
    val lightColors = lightColors(
        primary = ColorPalette.color18,
        primaryVariant = ColorPalette.color18,
        secondary = ColorPalette.color18,
        secondaryVariant = ColorPalette.color18,
        background = ColorPalette.color1,
        surface = ColorPalette.color4,
        error = ColorPalette.color80,
        onPrimary = ColorPalette.color55,
        onSecondary = ColorPalette.color55,
        onBackground = ColorPalette.color52,
        onSurface = ColorPalette.color52,
        onError = ColorPalette.color81,
    )

    /**
     * Material 2 Color Palette for the dark theme.
     */
    @SuppressLint("ConflictingOnColor")
    val darkColors = darkColors(
        primary = LightColorPalette.surfaceVariant,
        primaryVariant = LightColorPalette.surfaceVariant,
        secondary = LightColorPalette.surfaceVariant,
        secondaryVariant = LightColorPalette.surfaceVariant,
        background = LightColorPalette.primary2,
        surface = LightColorPalette.background,
        error = LightColorPalette.outline,
        onPrimary = LightColorPalette.colorExtra08,
        onSecondary = LightColorPalette.colorExtra08,
        onBackground = LightColorPalette.colorExtra05,
        onSurface = LightColorPalette.colorExtra05,
        onError = LightColorPalette.surfaceContainer,
    )

    /**
     * Material 2 Typography.
     */
    val typography = Typography(
        h1 = PieTypography.colorToken03,
        h2 = PieTypography.colorToken19,
        h3 = PieTypography.colorToken11,
        h4 = PieTypography.colorToken09,
        h5 = PieTypography.colorToken13,
        subtitle1 = PieTypography.colorToken18,
        subtitle2 = PieTypography.colorToken05,
        body1 = PieTypography.colorToken06,
        body2 = PieTypography.colorToken17,
        button = PieTypography.colorToken15,
        caption = PieTypography.colorToken16,
    )

    /**
     * The slots cross over by name: Material's medium takes ShapeScale.small, small takes
     * ShapeScale.medium, and large takes ShapeScale.extraSmall. For example, a Material small
     * shape is drawn with ShapeScale.medium's corners, so edit by slot rather than by name.
     */
    val shapes = Shapes(
        medium = ShapeScale.small,
        small = ShapeScale.medium,
        large = ShapeScale.extraSmall,
    )

    /** Provides no elevation overlay, so surfaces keep their color at any elevation. */
    @Composable
    fun surfaceElevationsDisabled() =
        LocalElevationOverlay provides null
}
