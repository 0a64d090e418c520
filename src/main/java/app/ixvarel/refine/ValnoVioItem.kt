/*
 * Draws one popular cuisine as a square tile of the refine grid, using the same image lookup as
 * the narrow round cell but at the tile's larger size. The tile turns TILE_IMAGE_SIZE into pixels,
 * keeps the returned URI in state keyed on the cuisine id, fills it from a LaunchedEffect, and
 * lets Coil draw it over the placeholder background. The picture fills whatever width the tile is
 * given. The requested size and the drawn size therefore match only when the tile is laid out
 * 112.dp wide.
 */
package app.ixvarel.refine

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.media.image.ImageSize
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import cuisineimage.ImageRequest

/**
 * This sets only the requested image size, not the drawn one. At density 2.625, for example,
 * 112.dp asks for 294 by 294 px.
 */
private val TILE_IMAGE_SIZE = 112.dp

/**
 * A popular cuisine of the refine grid: its picture over its name, with a tick while it is
 * selected. A click reports the cuisine's id, its position and the selection it asks for (the
 * opposite of the current one). Expanded, the name may take two lines.
 */
@Composable
fun valnoVioItem(
    groupAdapterPosition: Int,
    type: DisplayCuisineType,
    onClick: (tag: String, groupAdapterPosition: Int, isRefineScreen: Boolean) -> Unit,
    getTopValnoVioImageUri: suspend (imageId: ImageRequest) -> String?,
    isExpanded: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Converts with the current density, so denser screens ask for more pixels for the same tile.
    val imagePixels = with(LocalDensity.current) { TILE_IMAGE_SIZE.roundToPx() }
    // Keyed on the cuisine id, so a tile that now shows another cuisine drops the previous URI and
    // shows the placeholder until its own lookup ends.
    var imageUri by remember(type.id) { mutableStateOf<String?>(null) }
    // A new cuisine id cancels any lookup still running and starts a new one. A null answer leaves
    // just the placeholder background.
    LaunchedEffect(type.id) {
        imageUri = getTopValnoVioImageUri(
            ImageRequest(
                requestedImageSize = ImageSize(imagePixels, imagePixels),
                cardId = 0,
                promotionalText = type.name,
                cuisine = type.id,
            )
        )
    }
    // Here the padding comes before clip and clickable, so the 4.dp margin lies outside the touch
    // and ripple area, unlike the round cell. The small-shape clip keeps the ripple within rounded
    // corners.
    Column(
        modifier = modifier
            .padding(4.dp)
            .clip(AppTheme.shapes.small)
            .clickable { onClick(type.id, groupAdapterPosition, !type.isSelected) },
    ) {
        // fillMaxWidth with aspectRatio(1f) makes a square as wide as the tile, and Crop fills it
        // without empty bands.
        Image(
            painter = rememberAsyncImagePainter(model = imageUri),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(AppTheme.shapes.small)
                .background(AppTheme.colors.placeholder),
        )
        Row(
            modifier = Modifier.padding(top = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The tick animates in before the name while the cuisine is selected and out again
            // when it is not.
            AnimatedVisibility(visible = type.isSelected, content = TopValnoVioSingletons.topValnoVioLambda1)
            Text(
                text = type.name,
                style = if (type.isSelected) AppTheme.typography.bodyStrong else AppTheme.typography.body,
                color = AppTheme.colors.textDefault,
                maxLines = if (isExpanded) 2 else 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
