/*
 * Draws one popular cuisine as a small round cell of the refine grid and loads that cell's picture
 * itself. The cell turns its icon size into pixels, asks the caller's suspend lookup for an image
 * URI of that size, and hands the URI to Coil. Until the lookup answers, or when it answers null,
 * the themed placeholder background shows. The selection arrives through DisplayCuisineType and
 * leaves only through onClick, so the cell keeps no selection state of its own.
 */
package app.ixvarel.popular

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.media.image.ImageSize
import app.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import cuisineimage.ImageRequest

/**
 * The same value sets the drawn circle and the requested pixel size, so the fetched image matches
 * what is shown. On a screen of density 3, for example, 64.dp becomes 192 px.
 */
private val ICON_SIZE = 64.dp

/**
 * A popular cuisine of the refine grid in the narrow-cell layout: a round picture, ringed while the
 * cuisine is selected, over its centred name. A click reports the cuisine's id, its position and the
 * selection it asks for (the opposite of the current one). Expanded, the name may take two lines.
 */
@Composable
fun popularFilterVariant(
    groupAdapterPosition: Int,
    type: DisplayCuisineType,
    onClick: (tag: String, groupAdapterPosition: Int, isRefineScreen: Boolean) -> Unit,
    getTopValnoVioImageUri: suspend (imageId: ImageRequest) -> String?,
    modifier: Modifier = Modifier,
    isExpanded: Boolean = false,
) {
    // Uses the current density, so the request follows the device: 64.dp at density 2 gives a 128
    // by 128 request.
    val imagePixels = with(LocalDensity.current) { ICON_SIZE.roundToPx() }
    // Keyed on the cuisine id, so a cell that now shows another cuisine drops the old URI. The
    // placeholder then shows until the new lookup ends, not the previous cuisine's picture.
    var imageUri by remember(type.id) { mutableStateOf<String?>(null) }
    // The lookup runs once per cuisine id, and a new id cancels a running lookup and starts
    // another. A change of name alone does not restart it, even though the name goes into the
    // request.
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
    // The whole column takes the click, so tapping the picture or the name reports the same thing.
    // Padding comes after clickable, so its 4.dp lies inside the touch area.
    Column(
        modifier = modifier
            .clickable { onClick(type.id, groupAdapterPosition, !type.isSelected) }
            .padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Clipping before background keeps the placeholder inside the circle. The selected state
        // draws a 2.dp ring in the strong border colour; otherwise the ring uses the screen
        // background colour. The name below carries the label, so the picture has no description.
        Image(
            painter = rememberAsyncImagePainter(model = imageUri),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(ICON_SIZE)
                .clip(AppTheme.shapes.round)
                .background(AppTheme.colors.placeholder)
                .border(
                    width = if (type.isSelected) 2.dp else 0.dp,
                    color = if (type.isSelected) AppTheme.colors.borderStrong else AppTheme.colors.background,
                    shape = AppTheme.shapes.round,
                ),
        )
        // The name turns bold while selected and is cut with an ellipsis after one line, or after
        // two when expanded.
        Text(
            text = type.name,
            modifier = Modifier.padding(top = 4.dp),
            style = if (type.isSelected) AppTheme.typography.bodyStrong else AppTheme.typography.body,
            color = AppTheme.colors.textDefault,
            textAlign = TextAlign.Center,
            maxLines = if (isExpanded) 2 else 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
