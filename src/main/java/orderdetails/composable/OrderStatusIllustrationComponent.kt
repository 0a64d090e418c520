/*
 * Draws an order-status illustration: a box in the theme's primary colour, with tinted background
 * images and, for loaded content, a looping Lottie animation on top.
 * OrderStatusIllustrationContent and OrderStatusIllustrationLoading both go through
 * OrderStatusAnimationBackground, and only Content passes the animation in as the box's content.
 * The animation keeps a saveable loading state, and once that state reaches DONE, each loop starts
 * at the model's marker. The box height is saved as a float in dp and starts at 287;
 * adjustedHeight recomputes it whenever the height argument changes.
 */
package orderdetails.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.bottomsheet.OrderTrackingUiModel
import app.orders.R
import app.restaurant.adjustedHeight
import app.theme.AppTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
private fun OrderStatusAnimation(orderStatusIllustrationUiModel: OrderTrackingUiModel.OrderStatusIllustrationUiModel) {
    // Saveable, so a restored DONE state makes playback use the marker clip straight away instead
    // of first playing the whole animation.
    var animationLoadingState by rememberSaveable { mutableStateOf(LoadingState.INITIAL) }
    // Any progress in this range, such as 0.97, counts as the end of the first full play.
    val animationProgressThreshold = 0.95f..1.0f
    // The asset path comes from the model, and the composition stays null until it has loaded.
    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.Asset(orderStatusIllustrationUiModel.animation))
    // Loops forever. Before DONE there is no minimum marker, so the whole animation plays. After
    // DONE, each loop starts at animationMarker.
    val animationProgress by animateLottieCompositionAsState(
        composition = lottieComposition,
        clipSpec =
            LottieClipSpec.Markers(
                min = if (animationLoadingState == LoadingState.DONE) orderStatusIllustrationUiModel.animationMarker else null,
            ),
        isPlaying = true,
        restartOnPlay = false,
        iterations = LottieConstants.IterateForever,
    )
    // Moves INITIAL -> RUNNING once playback starts, and RUNNING -> DONE near the end of the animation
    LaunchedEffect(animationProgress) {
        animationLoadingState =
            when (animationLoadingState) {
                // A progress of exactly 0.0 keeps INITIAL, so the state can only reach DONE after
                // playback has started.
                LoadingState.INITIAL -> if (animationProgress > 0.0f) LoadingState.RUNNING else animationLoadingState
                LoadingState.RUNNING -> if (animationProgress in animationProgressThreshold) LoadingState.DONE else animationLoadingState
                // DONE never changes back, so the marker clip stays in use.
                LoadingState.DONE -> LoadingState.DONE
            }
    }

    // Draws the frame that the animated progress selects.
    LottieAnimation(
        composition = lottieComposition,
        progress = animationProgress,
        modifier =
            Modifier
                .fillMaxSize()
                .testTag("order_illustration_animation_tag"),
    )
}

@Composable
private fun OrderStatusAnimationBackground(
    height: Dp?,
    modifier: Modifier = Modifier,
    isOrderCancelled: Boolean = false,
    content: @Composable (BoxScope) -> Unit = {},
) {
    // Height is stored as a float number of dp so it can be saved. 287 is used until an adjustment
    // arrives.
    var currentHeight by rememberSaveable { mutableStateOf(287f) }
    // Runs again only when height changes, so repeating the same adjustment does not apply it
    // twice.
    LaunchedEffect(height) {
        if (height == null) {
            // A null height resets to the default rather than keeping an earlier adjusted value.
            currentHeight = 287f
        } else if (height == 0.dp || height == 130.dp) {
            // Heights of 0 dp and 130 dp keep the current height
            return@LaunchedEffect
        } else {
            // The current height and the new adjustment go to adjustedHeight with a 130 dp
            // minimum, and the resulting dp value replaces the stored height.
            currentHeight =
                currentHeight.adjustedHeight(
                    heightAdjustment = height.value,
                    minimumComponentHeight = 130.dp,
                ).value
        }
    }

    Box(
        modifier =
            modifier
                .background(AppTheme.colors.primary)
                .height((currentHeight).dp)
                .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Cancelled orders show no stars layer.
        if (!isOrderCancelled) {
            Image(
                painter = painterResource(id = R.drawable.order_bg_illustration_status_background_stars),
                contentDescription = null,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .testTag("order_illustration_background_stars_image_tag"),
                colorFilter = ColorFilter.tint(AppTheme.colors.onPrimary),
            )
        }
        // Drawn after the stars, so it sits above them. Both images take the onPrimary tint.
        Image(
            painter =
                painterResource(
                    id = R.drawable.order_bg_illustration_status_background,
                ),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxSize()
                    .testTag("order_illustration_background_image_tag"),
            colorFilter = ColorFilter.tint(AppTheme.colors.onPrimary),
        )
        // Drawn last, centred over both images.
        content.invoke(this)
    }
}

/**
 * The default height of 0 dp leaves the background at its current height.
 */
@Composable
fun OrderStatusIllustrationContent(
    uiModel: OrderTrackingUiModel.OrderStatusIllustrationUiModel,
    modifier: Modifier = Modifier,
    height: Dp? = 0.dp,
) {
    OrderStatusAnimationBackground(
        modifier = modifier,
        height = height,
        isOrderCancelled = uiModel.isOrderCancelled,
    ) {
        OrderStatusAnimation(uiModel)
    }
}

/**
 * Shows the same background with stars but no animation. isOrderCancelled keeps its default of
 * false.
 */
@Composable
fun OrderStatusIllustrationLoading(
    modifier: Modifier = Modifier,
    height: Dp? = 0.dp,
) {
    OrderStatusAnimationBackground(
        modifier = modifier,
        height = height,
    )
}
