/*
 * Puts a Material 3 checkbox inside a View so view-based layouts can show it. checked and
 * checkboxEnabled are Compose state, so setting them redraws the box.
 */
package com.renvalio.menu.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.material3.Checkbox
import app.theme.JetTheme

class ComposeCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var checked by mutableStateOf(false)
    var checkboxEnabled by mutableStateOf(true)

    @Composable
    override fun Content() = JetTheme {
        Checkbox(
            checked = checked,
            onCheckedChange = null,
            enabled = checkboxEnabled
        )
    }
}
