/*
 * Puts the minimum-order info into an ordinary View. Label and value are Compose state, so setting
 * either redraws Content. The themed info is always drawn with both strings, even when they are
 * still empty.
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
import basket.ui.composable.MinimumOrderInfo

class ComposeMinimumOrder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var label: String by mutableStateOf("")

    var value: String by mutableStateOf("")

    @Composable
    override fun Content() {
        JetTheme {
            MinimumOrderInfo(
                minimumOrder = value,
                label = label
            )
        }
    }
}
