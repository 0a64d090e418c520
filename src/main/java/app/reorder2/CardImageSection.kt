/*
 * Draws a restaurant's logo as a 56dp framed image in the card's leading slot. CardImageSection
 * forwards its flag to RestaurantLogo. RestaurantLogo picks a painter and then draws it with a
 * fixed frame. When the flag is true, a flat theme colour is drawn and no image request is made.
 * Otherwise the logo is loaded through Coil.
 */
package app.reorder2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.design.R as DesignR
import app.icons.R as IconsR
import app.theme.JetTheme
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

@Composable
fun CardImageSection(
    restaurant: DisplayRestaurant,
    preOrderBanner: Boolean = false,
) {
    // preOrderBanner is passed on as showLogo, so true means the plain colour painter is drawn
    // rather than the logo.
    RestaurantLogo(
        restaurant = restaurant,
        showLogo = preOrderBanner,
    )
}

@Composable
private fun RestaurantLogo(restaurant: DisplayRestaurant, showLogo: Boolean) {
    // In the loading branch, Coil shows the design placeholder while the request runs and the
    // icons placeholder if it fails. It crossfades to the result. Size.ORIGINAL decodes at the
    // image's own size, and ContentScale.Fit then scales it into the 56dp box.
    val imagePainter: Painter = when {
        // Solid colour instead of loading the logo image
        showLogo -> ColorPainter(JetTheme.colors.logoPlaceholder)
        else -> rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(restaurant.logo)
                .placeholder(DesignR.drawable.iconography_jet_restaurant_logo_placeholder)
                .error(IconsR.drawable.iconography_jet_restaurant_logo_placeholder)
                .crossfade(true)
                .size(Size.ORIGINAL)
                .build(),
            contentScale = ContentScale.Fit,
        )
    }

    // Modifier order matters here. The 12dp padding sits outside the frame, so the image takes
    // 80dp in total. The border is drawn on the logo shape, and clipping then keeps the background
    // and image inside that same shape. A null content description keeps the logo out of
    // accessibility output.
    Image(
        painter = imagePainter,
        contentDescription = null,
        modifier = Modifier
            .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)
            .border(1.dp, JetTheme.colors.logoBorder, JetTheme.shapes.logo)
            .clip(JetTheme.shapes.logo)
            .background(JetTheme.colors.logoBackground)
            .size(56.dp),
        contentScale = ContentScale.Fit,
    )
}
