// Stand-in for transitionseverywhere's TransitionManager (com.andkulikov:transitionseverywhere, not
// served here): the platform's android.transition.TransitionManager does the work.
package com.transitionseverywhere

import android.transition.Transition
import android.view.ViewGroup

object TransitionManager {

    @JvmStatic
    fun beginDelayedTransition(sceneRoot: ViewGroup, transition: Transition) =
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition)
}
