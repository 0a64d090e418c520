/*
 * Puts the delivery-info row into an ordinary Android View. Label, value and icon visibility are
 * Compose state, so setting any of them redraws Content. The row appears only when label passes
 * hasLabel, inside JetTheme.
 */
package com.renvalio.menu.ui.adapter.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.theme.JetTheme
import basket.ui.composable.DeliveryInfo
import basket.ui.composable.hasLabel

class ComposeDeliveryInfo @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var label: String by mutableStateOf("")

    var value: String by mutableStateOf("")

    /**
     * The listener is a plain field, not Compose state, so assigning a new lambda does not redraw
     * by itself. The new lambda is used at the next recomposition that a state change triggers.
     */
    var deliveryInfoClickListener: () -> Unit = {}

    var showDeliveryInfoIcon: Boolean by mutableStateOf(true)

    @Composable
    override fun Content() {
        if (label.hasLabel()) {
            JetTheme {
                DeliveryInfo(
                    deliveryInfo = value,
                    label = label,
                    displayInfoIcon = showDeliveryInfoIcon,
                    onDeliveryInfoClick = deliveryInfoClickListener
                )
            }
        }
    }
}
