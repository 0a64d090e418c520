/*
 * Fades two overlay views of the basket binding in and out to mark progress, and sets the bottom
 * sheet's elevation to match. Showing makes both views visible at alpha 0 and fades them to 0.6
 * after a 300 ms delay. Hiding fades them to 0 and sets them GONE when the fade ends.
 */
package app.menu.dialogs2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import databinding.BasketBinding
import design.DesignDimens

internal class ProgressOverlayAnimator(
    private val binding: BasketBinding
) {
    private val animationDuration =
        binding.root.resources.getInteger(android.R.integer.config_longAnimTime)
    private val interpolator = AccelerateDecelerateInterpolator()
    private val overlayElevation = binding.root.resources.getDimension(DesignDimens.elevation_bottom_sheet)

    private fun fadeOutView(view: View) {
        view.clearAnimation()

        view.animate().run {
            alpha(0f)
            startDelay = 0
            duration = animationDuration.toLong()
            interpolator = this@ProgressOverlayAnimator.interpolator
            setListener(OverlayHideListener(view))
        }
    }

    private fun fadeInView(view: View) {
        view.run {
            visibility = View.VISIBLE
            alpha = 0f
            clearAnimation()
        }

        view.animate().run {
            alpha(0.6f)
            startDelay = 300
            duration = animationDuration.toLong()
            interpolator = this@ProgressOverlayAnimator.interpolator
            // The view's animator keeps the listener set by fadeOutView, so it is cleared here;
            // otherwise it could set the view GONE at the end of this fade-in.
            setListener(null)
        }
    }

    fun hideProgressOverlay() {
        fadeOutView(binding.progressOverlayView)
        fadeOutView(binding.buttonsProgressOverlayView)
        // The sheet gets its elevation back only on hide; showing drops it to 0.
        binding.bottomSheetView.elevation = overlayElevation
    }

    fun showProgressOverlay() {
        fadeInView(binding.progressOverlayView)
        fadeInView(binding.buttonsProgressOverlayView)
        binding.bottomSheetView.elevation = 0f
    }

    private class OverlayHideListener(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view.visibility = View.GONE
        }
    }
}
