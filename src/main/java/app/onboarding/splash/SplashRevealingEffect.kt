/*
 * Hosts a Lottie view in Compose and plays a caller-supplied outro on it once, then reports
 * completion. The factory builds a full-width, center-cropped view, while the update block, which
 * Compose may rerun, launches the outro in the lifecycle owner's coroutine scope.
 */
package app.onboarding.splash

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

@Composable
fun SplashRevealingEffect(
  onAnimationFinished: () -> Unit,
  outro: suspend (LottieAnimationView) -> Boolean,
) {
  val lifecycleOwner = LocalLifecycleOwner.current
  // Remembered across recompositions, so compareAndSet lets only the first update run launch the
  // outro.
  val launched = remember { AtomicBoolean(false) }
  AndroidView(
    factory = { context ->
      LottieAnimationView(context).apply {
        layoutParams =
          LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
          )
        scaleType = ImageView.ScaleType.CENTER_CROP
      }
    },
    update = { lottieView ->
      // Play the outro on the view, then report that the animation is done
      if (launched.compareAndSet(false, true)) lifecycleOwner.lifecycleScope.launch {
        // Suspends until the outro ends; if the lifecycle is destroyed first, the scope is
        // cancelled and onAnimationFinished never runs.
        outro(lottieView)
        onAnimationFinished()
      }
    },
  )
}
