/*
 * Renders a retailer logo as a 56 dp image that Coil loads asynchronously, clipped to the theme's
 * medium shape with an outline border. The same placeholder drawable shows while loading and on
 * failure, and a URL without the {parameters} token is passed through unchanged.
 */
package assistant.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import app.theme.AppTheme
import coil.compose.AsyncImage

@Composable
fun RetailerLogo(
    logoUrl: String,
    title: String,
    isPadded: Boolean = true
) {
    val shape = AppTheme.shapes.medium
    // Padding is applied before clip and border, so a padded logo draws its bordered image at 48
    // dp inside the 56 dp box.
    val modifier = Modifier
        .size(56.dp)
        .padding(if (isPadded) 4.dp else 0.dp)
        .clip(shape)
        .border(1.dp, AppTheme.colors.outline, shape)

    // Fill the image transformation placeholder of the logo URL
    val logoImages = logoUrl.replace("{parameters}", "c_thumb,h_66,w_96/f_auto/q_auto/dpr_2.0")

    AsyncImage(
        model = logoImages,
        contentDescription = "$title Logo",
        placeholder = painterResource(DrawableIds.ic_jet_restaurant_logo_placeholder),
        error = painterResource(DrawableIds.ic_jet_restaurant_logo_placeholder),
        modifier = modifier
    )
}
