/*
 * Draws a clickable promotional banner row: an image on the left, then an uppercased heading and a
 * call-to-action line with a forward arrow, all coloured from JetTheme. The image comes from a
 * remote request through Coil unless usePlaceholder is set, in which case a plain grey painter is
 * used. Once the request finishes, whether it succeeds or fails, the row's content slides left by
 * 108 dp, the image's width. Because isImageLoaded reads the painter's state during composition,
 * each state change of the painter re-runs this check.
 */
package app.search.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import resources.RestaurantStringIds
import app.theme.JetTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
fun LorvoTixBanner(
    modifier: Modifier = Modifier,
    onBannerClicked: () -> Unit,
    usePlaceholder: Boolean = false
) {
    JetTheme {
        // The placeholder path makes no image request, and since ColorPainter is not an
        // AsyncImagePainter, isImageLoaded stays false and the offset stays 0 dp.
        val painter = if (usePlaceholder) {
            ColorPainter(Color.Gray)
        } else {
            // The painter is remembered across recompositions and exposes its load state as
            // Compose state, so moving from Loading to Success or Error recomposes the banner.
            rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data("https://media.example/image/upload/v1575467294/Experiments/PPS-671/CT-PokeBowl.png")
                    .build()
            )
        }

        val clickLabel = stringResource(id = RestaurantStringIds.cheeky_tuesday_banner_click_label_cd)
        // The target moves from 0 to -108 dp when loading ends. The slide waits 200 ms and then
        // runs for 500 ms, so it finishes 700 ms after the state change. A failed load triggers it
        // too.
        val imageOffset by animateDpAsState(
            targetValue = if (isImageLoaded(painter)) (-108).dp else 0.dp,
            animationSpec = tween(durationMillis = 500, delayMillis = 200)
        )

        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(JetTheme.colors.bannerBackground)
                .clickable(
                    onClickLabel = clickLabel,
                    onClick = { onBannerClicked() }
                )
                .offset(x = imageOffset)
                .testTag("Cheeky Tuesday banner")
                .semantics(mergeDescendants = true) {}
        ) {

            // The image is decorative (no description), and its 108 dp width is the distance the
            // offset slides.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .height(112.dp)
                    .width(108.dp)
                    .padding(top = JetTheme.spacings.image.topPadding),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(id = RestaurantStringIds.cheeky_tuesday_banner_text).uppercase(),
                    color = JetTheme.colors.bannerContent,
                    style = JetTheme.typography.bannerHeading
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = RestaurantStringIds.cheeky_tuesday_banner_cta),
                        color = JetTheme.colors.bannerContent,
                        style = JetTheme.typography.bannerCta
                    )
                    Icon(
                        imageVector = Icons.Default.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = JetTheme.colors.bannerContent
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

// True once the remote image request has finished, either with the image or with an error.
private fun isImageLoaded(imagePainter: Painter): Boolean {
    // Any other painter type returns false, as do the Loading and Empty states, so the row stays
    // unshifted until a request actually ends.
    if (imagePainter is AsyncImagePainter) {
        if (imagePainter.state is AsyncImagePainter.State.Success ||
            imagePainter.state is AsyncImagePainter.State.Error
        ) {
            return true
        }
    }
    return false
}
