package animation

import app.telrelia.SplashAnimationFeature
import com.airbnb.lottie.LottieAnimationView
import lottie.LottieWrapper
import result.Result2

/**
 * Plays the splash animation file that the dynamic splash animation feature names. Nothing plays
 * when the feature is off or the file can't be loaded.
 */
class SplashAnimation(
    private val splashAnimationFeature: SplashAnimationFeature,
    private val lottieWrapper: LottieWrapper,
) {

    suspend fun play(view: LottieAnimationView) {
        if (!splashAnimationFeature.isEnabled()) {
            return
        }
        when (val composition = lottieWrapper.compositionFromUrl(splashAnimationFeature.splashAnimationFile)) {
            is Result2.Success -> {
                view.setComposition(composition.value)
                view.playAnimation()
            }

            is Result2.Failure -> Unit
        }
    }
}
