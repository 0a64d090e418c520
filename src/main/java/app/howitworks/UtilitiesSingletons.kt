/*
 * Holds one shared composable lambda, created once, that calls q0_2.a with t_2.f(Modifier).
 */
package app.howitworks

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import b1.q0_2

internal object UtilitiesSingletons {
  val utilitiesLambda: @Composable d1.q.() -> Unit =
    { q0_2.a(t_2.f(Modifier)) }
  
}
