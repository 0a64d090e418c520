package app.theme

import androidx.compose.ui.unit.dp

/**
 * The scheme whose light flag is set: darkColorScheme reads ColorPalette, the light palette.
 */
fun lightColorTokens(): ColorScheme = darkColorScheme()

/**
 * The scheme read from LightColorPalette, whose values are the dark ones.
 */
fun darkColorTokens(): ColorScheme = lightColorScheme()

fun lightElevations(): Elevations = Elevations(
    elevation01 = 1.dp,
    elevation02 = 2.dp,
    elevation03 = 4.dp,
    elevation04 = 8.dp,
    elevation05 = 16.dp,
    elevationCard = 2.dp,
    elevationInverse01 = 0.dp,
    elevationInverse02 = 0.dp,
    elevationInverse03 = 0.dp,
    elevationInverse04 = 0.dp,
    elevationInverse05 = 0.dp,
    elevationInverseCard = 0.dp
)

/**
 * Dark surfaces show no shadow, so the elevations change places with their inverse ones.
 */
fun darkElevations(): Elevations = Elevations(
    elevation01 = 0.dp,
    elevation02 = 0.dp,
    elevation03 = 0.dp,
    elevation04 = 0.dp,
    elevation05 = 0.dp,
    elevationCard = 0.dp,
    elevationInverse01 = 1.dp,
    elevationInverse02 = 2.dp,
    elevationInverse03 = 4.dp,
    elevationInverse04 = 8.dp,
    elevationInverse05 = 16.dp,
    elevationInverseCard = 2.dp
)
