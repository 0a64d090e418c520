// Stand-in for transitionseverywhere's ChangeText (com.andkulikov:transitionseverywhere, not served
// here), a platform android.transition.Transition: it animates a TextView's text change; with
// CHANGE_BEHAVIOR_OUT_IN the old text fades out, then the new one fades in.
package com.transitionseverywhere

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class ChangeText : Transition() {

    private var changeBehavior = CHANGE_BEHAVIOR_KEEP

    fun setChangeBehavior(changeBehavior: Int): ChangeText {
        if (changeBehavior in CHANGE_BEHAVIOR_KEEP..CHANGE_BEHAVIOR_OUT_IN) this.changeBehavior = changeBehavior
        return this
    }

    override fun addTarget(target: View?): ChangeText {
        if (target != null) super.addTarget(target)
        return this
    }

    override fun captureStartValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = capture(transitionValues)

    private fun capture(values: TransitionValues) {
        (values.view as? TextView)?.let { values.values[PROPNAME_TEXT] = it.text?.toString() }
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        val view = endValues?.view as? TextView ?: return null
        val startText = startValues?.values?.get(PROPNAME_TEXT) as? String
        val endText = endValues.values[PROPNAME_TEXT] as? String
        if (startText == endText || changeBehavior == CHANGE_BEHAVIOR_KEEP) return null
        // Fades the whole view through View.ALPHA. The library's ChangeText fades the text
        // colour's alpha instead, and it also records and animates the text colour and selection,
        // which this stub never captures.
        val fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        if (changeBehavior == CHANGE_BEHAVIOR_IN) return fadeIn
        val fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                view.text = startText
            }

            override fun onAnimationEnd(animation: Animator) {
                view.text = endText
            }
        })
        if (changeBehavior == CHANGE_BEHAVIOR_OUT) return fadeOut
        return AnimatorSet().apply { playSequentially(fadeOut, fadeIn) }
    }

    companion object {
        private const val PROPNAME_TEXT = "transitionseverywhere:changeText:text"
        const val CHANGE_BEHAVIOR_KEEP = 0
        const val CHANGE_BEHAVIOR_OUT = 1
        const val CHANGE_BEHAVIOR_IN = 2
        const val CHANGE_BEHAVIOR_OUT_IN = 3
    }
}
