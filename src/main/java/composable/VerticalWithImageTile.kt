/*
 * Draws a selectable tile, 95dp wide, with an image area on top and a centered name below. The
 * whole column acts as a switch that reports the tile's id when toggled. VerticalWithImageTile
 * owns the click handling and the accessibility description, and passes the selection and enabled
 * flags down to VerticalImage and VerticalName. VerticalImage asks the suspend getVerticalImageUri
 * for a URI sized to the 95x59 dp image in pixels, then stores it so the async painter rebuilds
 * its request. When enabled is true, both children are covered by a shimmering placeholder; when
 * usePlaceholderImage is true, a solid cyan painter takes the place of network loading.
 */
package composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import imaging.Size
import motion.enterAnimationSpec
import motion.exitAnimationSpec
import requests.StateProvider
import serp.R
import app.theme.AppTheme

/**
 * Draws the selection highlight behind the image and fetches the image URI once per verticalId.
 * The fetched URI lives in composition state, so storing it recomposes this function and gives the
 * async painter a new request.
 */
@Composable
private fun VerticalImage(
    verticalId: String,
    isSelected: Boolean,
    getVerticalImageUri: suspend (StateProvider) -> String,
    usePlaceholderImage: Boolean,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // Holds whatever URI the LaunchedEffect below last delivered; the ImageRequest is rebuilt from
    // this value on each composition.
    var unsafeVendorImageUris: String by remember { mutableStateOf("") }
    val density = LocalDensity.current
    // A ColorPainter here is exactly what isPlaceholderPainter checks for later, and that check
    // picks the padding and the clip shape.
    val imagePainter: Painter = if (usePlaceholderImage) {
        ColorPainter(Color.Cyan)
    } else {
        // With coil.size.Size.ORIGINAL, the image is requested at its own dimensions rather than
        // being scaled to the 95x59 dp layout box.
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .d(unsafeVendorImageUris)
                .g(CachePolicy.DISABLED)
                .c(true)
                .size(coil.size.Size.ORIGINAL)
                .h(R.drawable.vertical_fallback)
                .build()
        )
    }

    // Keyed only on verticalId, so the fetch reruns when the id changes, and any call still in
    // flight is cancelled. A new getVerticalImageUri or a new density alone does not restart it.
    LaunchedEffect(verticalId) {
        // Converts the Image's 95x59 dp box to pixels so the URI is requested for the drawn size;
        // at density 2.0, for example, this yields 190x118.
        val widthPx = with(density) { 95.dp.roundToPx() }
        val heightPx = with(density) { 59.dp.roundToPx() }
        val vendorImage = getVerticalImageUri(
            StateProvider(
                Size(widthPx, heightPx),
                verticalId
            )
        )
        // Writing the state triggers recomposition, which builds a new ImageRequest from this URI.
        unsafeVendorImageUris = vendorImage
    }

    // Small padding applies only when the cyan placeholder is shown and enabled is false; every
    // other combination gets medium padding.
    val contentPadding = if (isPlaceholderPainter(imagePainter) && !enabled) {
        AppTheme.spacing.small.value
    } else {
        AppTheme.spacing.medium.value
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Both transitions use the same spec helpers with argument 120. The highlight fades in
        // while scaling up from 20% when isSelected turns true, and reverses when it turns false.
        val enterSpec = enterAnimationSpec(120)
        val exitSpec = exitAnimationSpec(120)
        val enterTransition = fadeIn(animationSpec = enterSpec) +
            scaleIn(animationSpec = enterSpec, initialScale = 0.2f)
        val exitTransition = fadeOut(animationSpec = exitSpec) +
            scaleOut(animationSpec = exitSpec, targetScale = 0.2f)
        // The highlight is 74dp wide, narrower than the 95dp image. It is placed first in the
        // centered Box, so it sits behind the image.
        AnimatedVisibility(
            visible = isSelected,
            modifier = Modifier
                .width(74.dp)
                .fillMaxHeight(),
            enter = enterTransition,
            exit = exitTransition,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.LightGray, shape = AppTheme.shapes.medium)
            )
        }
        val imageShape = if (isPlaceholderPainter(imagePainter)) {
            AppTheme.shapes.small
        } else {
            AppTheme.shapes.medium
        }
        // Padding comes before clip, so the shape clips the inner padded area. The placeholder
        // follows the clip, so the shimmer is drawn inside that shape.
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier
                .width(95.dp)
                .height(59.dp)
                .padding(top = contentPadding, bottom = contentPadding)
                .clip(imageShape)
                .placeholder(visible = enabled, highlight = PlaceholderHighlight.shimmer())
        )
    }
}

/**
 * Selected names use the bold style and primary colour; unselected names use the regular style and
 * secondary colour. Long names wrap to at most two lines and then end with an ellipsis.
 */
@Composable
private fun VerticalName(
    verticalName: String,
    isSelected: Boolean,
    enabled: Boolean,
) {
    // While enabled is true, the shimmer placeholder covers the text across the full tile width.
    val textModifier = Modifier
        .fillMaxWidth()
        .placeholder(visible = enabled, highlight = PlaceholderHighlight.shimmer())
    val textStyle = if (isSelected) {
        AppTheme.typography.bodyBold
    } else {
        AppTheme.typography.body
    }
    val textColor = if (isSelected) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary
    Text(
        text = verticalName,
        modifier = textModifier,
        color = textColor,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = textStyle,
    )
}

/**
 * Toggling in either direction calls onVerticalSelected with this tile's id. The tile never flips
 * isSelected itself, so the caller must pass the new state back in.
 */
@Composable
fun VerticalWithImageTile(
    verticalId: String,
    verticalName: String,
    isSelected: Boolean,
    getVerticalImageUri: suspend (StateProvider) -> String,
    onVerticalSelected: (String) -> Unit,
    usePlaceholderImage: Boolean,
    enabled: Boolean,
) {
    // Remembered so the same source survives recomposition; with indication set to null, pressing
    // the tile draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Both descriptions are resolved here because stringResource is composable and cannot be
    // called inside the semantics lambda.
    val selectedCd = stringResource(R.string.category_filter_selected_cd)
    val notSelectedCd = stringResource(R.string.category_filter_not_selected_cd)
    Column(
        modifier = Modifier
            .semantics { contentDescription = if (isSelected) selectedCd else notSelectedCd }
            .toggleable(
                value = isSelected,
                interactionSource = interactionSource,
                indication = null,
                role = Role.Switch,
                onValueChange = { onVerticalSelected(verticalId) },
            )
            .width(95.dp)
    ) {
        // The image box gets the same 59dp height as the Image inside it, so the highlight's
        // fillMaxHeight matches the image height.
        VerticalImage(
            verticalId = verticalId,
            isSelected = isSelected,
            getVerticalImageUri = getVerticalImageUri,
            usePlaceholderImage = usePlaceholderImage,
            enabled = enabled,
            modifier = Modifier
                .fillMaxWidth()
                .height(59.dp),
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.extraSmall.value))
        VerticalName(verticalName = verticalName, isSelected = isSelected, enabled = enabled)
    }
}

// A ColorPainter is only used when the placeholder image is shown instead of the loaded one.
private fun isPlaceholderPainter(imagePainter: Painter): Boolean {
    return imagePainter is ColorPainter
}
