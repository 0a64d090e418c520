/*
 * Hosts a Compose title and an underlined link inside a classic View, so view-based menu code can
 * fill it through plain setters. Each setter writes a snapshot state field that Content reads, so
 * any change recomposes the widget. The values are held in state, so the setters may be called
 * before or after the view is attached.
 */
package com.privomex.tellenia.ui.menu.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * The stamp card prompt of the menu header for a restaurant the user has no card with yet: a
 * title and a link that tells how stamp cards work.
 */
class ComposeStampCardInfoMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * The fields start empty with a no-op click, so the widget draws blank and ignores taps until
     * the setters run.
     */
    private var currentTitle: String by mutableStateOf("")
    private var currentLinkText: String by mutableStateOf("")
    private var currentOnClick: () -> Unit by mutableStateOf({})

    fun setTitle(text: String) {
        currentTitle = text
    }

    fun setLinkText(text: String) {
        currentLinkText = text
    }

    fun setOnClick(listener: () -> Unit) {
        currentOnClick = listener
    }

    @Composable
    override fun Content() {
        JetTheme {
            // clickable comes before padding, so the tap area includes the 16dp padding around
            // both texts.
            Column(modifier = Modifier.fillMaxWidth().clickable { currentOnClick() }.padding(16.dp)) {
                Text(text = currentTitle)
                Text(text = currentLinkText, textDecoration = TextDecoration.Underline)
            }
        }
    }
}
