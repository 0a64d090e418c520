/*
 * A classic View that draws a stamp card row with Compose and is filled through setters by
 * view-based menu code. Each setter writes snapshot state that Content reads, so every update
 * recomposes the row. The stamp count, label, click and spoken description are set independently
 * of each other.
 */
package com.privomex.tellenia.ui.menu.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.theme.JetTheme

/**
 * The stamp card row of the menu header: the stamps collected out of a full card of five, the
 * call to action, and one spoken description for screen readers.
 */
class ComposeStampCardMenuWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Until the setters run, the defaults draw five empty stamps, no label and a click that does
     * nothing.
     */
    private var currentStampsCount: Int by mutableStateOf(0)
    private var currentText: String by mutableStateOf("")
    private var currentInputContentDescription: String by mutableStateOf("")
    private var currentOnClick: () -> Unit by mutableStateOf({})

    fun setStampsCount(count: Int) {
        currentStampsCount = count
    }

    fun setText(label: String) {
        currentText = label
    }

    fun setOnClick(listener: () -> Unit) {
        currentOnClick = listener
    }

    fun setInputContentDescription(description: String) {
        currentInputContentDescription = description
    }

    @Composable
    override fun Content() {
        JetTheme {
            // Because clickable comes before padding, the click covers the padding.
            // mergeDescendants makes the row one accessibility node that carries
            // currentInputContentDescription.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { currentOnClick() }
                    .semantics(mergeDescendants = true) { contentDescription = currentInputContentDescription }
                    .padding(16.dp)
            ) {
                // Filled dots stand for stamps and hollow dots for the rest, so a count of 3 gives
                // ●●●○○. The count must be 0 to 5, because repeat throws on a negative count.
                Text(text = "●".repeat(currentStampsCount) + "○".repeat(5 - currentStampsCount))
                Text(text = currentText, modifier = Modifier.padding(start = 8.dp))
            }
        }
    }
}
