package app.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * The theme under the design tokens' names: each token reads the value of [AppTheme] that it
 * names, so it works only during composition, like AppTheme.
 */
object AppThemeTokens {
    val colors: ColorTokens
        @Composable get() = ColorTokens(AppTheme.colors)

    val typography: TypographyTokenNames
        @Composable get() = TypographyTokenNames(AppTheme.typography)

    val shapes: ShapeTokenNames
        @Composable get() = ShapeTokenNames(AppTheme.shapes)

    class ColorTokens(colors: ColorScheme) {
        val colorBgSurfaceDefault: Color = colors.background
        val colorBgItemsSubscribed: Color = colors.backgroundSubtle
        val colorPrimary: Color = colors.primary
        val typographyDefault: Color = colors.textDefault
    }

    class TypographyTokenNames(typography: TypographyTokens) {
        val headingH3: TextStyle = typography.titleSmall
        val bodyMStrong: TextStyle = typography.bodyStrong
        val bodyMRegular: TextStyle = typography.body
    }

    class ShapeTokenNames(shapes: ShapeScale) {
        val small: CornerBasedShape = shapes.small
    }
}
