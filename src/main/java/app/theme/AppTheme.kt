package app.theme

import androidx.compose.runtime.Composable

/**
 * Each getter reads a CompositionLocal, so it works only during composition. It returns the
 * nearest provided value, and readers recompose when that value changes.
 */
object AppTheme {
    val isDarkTheme: Boolean
     @Composable get() = LocalIsDark.current

    val colors: ColorScheme
     @Composable get() = LocalColors.current

    val typography: TypographyTokens
     @Composable get() = LocalTypography.current

    val shapes: ShapeTokens
     @Composable get() = LocalShapes.current

    val elevations: Elevations
     @Composable get() = LocalElevation.current

    val spacings: ElevationTokens
     @Composable get() = LocalSpacing.current
}
