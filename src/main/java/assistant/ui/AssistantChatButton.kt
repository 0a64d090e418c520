/*
 * Shows a 48dp icon button whose content is a Lottie animation loaded from a raw resource. The
 * animation plays three times and then stops, and each tap is passed to onClick.
 */
package assistant.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun AssistantChatButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The composition is null until the raw resource has been parsed, so nothing is drawn before
    // then.
    val lottieComposition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.ic_assistant_sparkling_lottie)
    )

    // Playback starts as soon as this is composed and stops after the third pass, with progress
    // running from 0 to 1 on each pass.
    val animationProgress by animateLottieCompositionAsState(
        composition = lottieComposition,
        isPlaying = true,
        iterations = 3,
    )

    // Clipping the animation to CircleShape keeps every frame inside a circle within the button.
    IconButton(
        onClick = { onClick() },
        modifier = modifier.size(48.dp),
        content = {
            LottieAnimation(
                composition = lottieComposition,
                progress = animationProgress,
                modifier = Modifier.clip(CircleShape),
            )
        },
    )
}
