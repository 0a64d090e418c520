/*
 * Holds shared constants: a state key built from the CounterFab class name, a scrim color and an
 * overshoot interpolator.
 */
package app.counterfab

import android.graphics.Color
import android.view.animation.OvershootInterpolator
import com.andremion.counterfab.CounterFab

val stateKey = CounterFab::class.java.name + ".STATE"
val scrimColor = Color.parseColor("#33000000")
val overshootInterpolator = OvershootInterpolator()
