/*
 * Supplies the app's design tokens to Compose content. JetTheme picks light or dark colors and
 * elevations from the darkTheme flag, passes them with the fixed shape, spacing and typography
 * values to JetProviders, and wraps the content in MaterialTheme with Material tokens for the same
 * mode. JetProviders binds each value to its composition local. Reading the color, elevation,
 * shape, spacing or typography local outside JetTheme throws with a hint, while LocalIsDark falls
 * back to false.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

val LocalColors: androidx.compose.runtime.ProvidableCompositionLocal<ColorScheme> =
    staticCompositionLocalOf<ColorScheme> { error(missingTokens("Color")) }

val LocalElevation: androidx.compose.runtime.ProvidableCompositionLocal<Elevations> =
    staticCompositionLocalOf<Elevations> { error(missingTokens("Elevation")) }

/**
 * Unlike the other locals, reading this one outside JetTheme does not fail and reports light mode.
 */
val LocalIsDark: androidx.compose.runtime.ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf { false }

val LocalShapes: androidx.compose.runtime.ProvidableCompositionLocal<ShapeScale> =
    staticCompositionLocalOf<ShapeScale> { error(missingTokens("Shape")) }

val LocalSpacing: androidx.compose.runtime.ProvidableCompositionLocal<SpacingScale> =
    staticCompositionLocalOf<SpacingScale> { error(missingTokens("Spacing")) }

val LocalTypography: androidx.compose.runtime.ProvidableCompositionLocal<JetTypography> =
    staticCompositionLocalOf<JetTypography> { error(missingTokens("Typography")) }

/**
 * The token type is inserted as given, so "Color" produces a message starting "No Color tokens
 * provided."
 */
private fun missingTokens(tokenType: kotlin.String): kotlin.String =
    "No $tokenType tokens provided. Did you forget to wrap your screen with `JetTheme{ }` ?"

@Composable
fun JetTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable() () -> kotlin.Unit) {
    // darkTheme defaults to the system setting at call time, and a caller can pass a value to
    // force one mode.
    val colors = if (darkTheme) darkColorTokens() else lightColorTokens()
    val elevation = if (darkTheme) darkElevations() else lightElevations()
    // Uses the same flag as the Jet tokens, so Material components and app tokens always share one
    // mode.
    val materialColors = if (darkTheme) MaterialTokens.darkColors() else MaterialTokens.lightColors()
    // Only colors and elevation change between modes; shapes, spacing and typography are passed
    // the same way in both.
    JetProviders(
        colors,
        darkTheme,
        elevation,
        ShapeScale,
        SpacingScale,
        JetTypography,
    ) {
        // MaterialTheme sits inside the providers, so content sees both the app locals and the
        // Material theme.
        MaterialTheme(materialColors, MaterialTokens.shapes(), MaterialTokens.typography(), content)
    }
}

@Composable
private fun JetProviders(colors: ColorScheme, darkTheme: Boolean, elevation: Elevations, shapes: ShapeScale, spacing: SpacingScale, typography: JetTypography, content: @Composable() () -> kotlin.Unit) {
    // Keep one instance across recompositions and copy the current token values into it.
    val rememberedColors = remember { colors.copy() }
    // remember keeps only the first composition's copy, so without this call a later light/dark
    // switch would leave the old values in place.
    rememberedColors.updateFrom(colors)
    val rememberedElevation = remember { elevation.copy() }
    rememberedElevation.copyFrom(elevation)
    CompositionLocalProvider(
        LocalIsDark provides darkTheme,
        LocalColors provides rememberedColors,
        LocalElevation provides rememberedElevation,
        LocalShapes provides shapes,
        LocalSpacing provides spacing,
        LocalTypography provides typography,
        MaterialTokens.providedValue(),
        content = content,
    )
}
