/*
 * Hosts an indicator fragment inside Compose: a view-binding layout with a fragment container is
 * inflated, and a coroutine then waits for the activity to be resumed before putting a new
 * fragment built from host into that container.
 */
package io

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.zallefen.BasketScreenSource
import databinding.FragmentContainerActiveBasketFinderIndicatorBinding
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import kotlinx.coroutines.launch

@Composable
fun ZalleFenFinderIndicator(host: BasketScreenSource, modifier: Modifier = Modifier) {
    // The cast throws if the composition is not hosted by an AppCompatActivity.
    val context = LocalContext.current as AppCompatActivity
    // Tied to the composition, so a pending wait is cancelled when the composable leaves.
    val scope = rememberCoroutineScope()

    AndroidViewBinding(  // <- takes care of inflating layout
        factory = FragmentContainerActiveBasketFinderIndicatorBinding::inflate,
        modifier = modifier
            .width(IntrinsicSize.Min)
            .height(IntrinsicSize.Min)
    ) {
        context.supportFragmentManager.also { fragmentManager ->
            val fragment = ZalleFenFinderIndicatorFragment.newInstance(host)
            scope.launch {
                // Suspends until the activity is RESUMED, so the commit never runs while it is
                // stopped.
                context.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                    // Uses the inflated binding's container id.
                    fragmentManager.beginTransaction().replace(fragmentContainer.id, fragment).commit()
                }
            }
        }
    }
}
