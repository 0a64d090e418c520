package app.theme

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import theme.ThemeAttributes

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

    val shapes: ShapeScale
     @Composable get() = LocalShapes.current

    val elevations: Elevations
     @Composable get() = LocalElevation.current

    val spacings: SpacingScale
     @Composable get() = LocalSpacing.current

    val spacing: SpacingScale
     @Composable get() = LocalSpacing.current

    /** The colour that the theme attribute resolves to in a view-based screen's Context. */
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int = ThemeAttributes.resolveColor(context, attr)

    /**
     * `AppTheme { ... }` wraps a screen in the theme, light or dark as the system is set.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = JetTheme(isSystemInDarkTheme(), content)
}

/** The same theme under the name most screens use. */
typealias JetTheme = AppTheme
