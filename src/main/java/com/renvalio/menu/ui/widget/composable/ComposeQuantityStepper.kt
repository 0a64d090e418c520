package com.renvalio.menu.ui.widget.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.menu.composable.QuantityStepper
import app.theme.JetTheme
import menuutils.QuantityStepperSize

class ComposeQuantityStepper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var counter by mutableStateOf(1)
    var removeAvailable by mutableStateOf(true)
    var onCounterChange by mutableStateOf<(counter: Int) -> Unit>({})
    var onRemoved by mutableStateOf<() -> Unit>({})

    @Composable
    override fun Content() = JetTheme {
        QuantityStepper(
            size = QuantityStepperSize.MEDIUM,
            quantity = counter,
            onCounterChange = onCounterChange,
            onRemove = { if (removeAvailable) onRemoved() }
        )
    }
}
