/*
 * Wraps the shared QuantityModifier composable in a View, passing it the current counter, the
 * upper limit and a change callback held as Compose state.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.dialogs.QuantityModifier
import app.theme.JetTheme

class ComposeQuantityModifier @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var counter by mutableStateOf(1)
    var maxValue by mutableStateOf(99)
    /**
     * Stored as state so that swapping the callback recomposes with the new lambda; the counter
     * only moves if the callback writes counter back.
     */
    var onCounterChange by mutableStateOf<(counter: Int) -> Unit>({})

    @Composable
    override fun Content() = JetTheme {
        QuantityModifier(
            counter = counter,
            onCounterChange = onCounterChange,
            maxValue = maxValue
        )
    }
}
