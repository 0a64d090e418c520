/*
 * Turns single-line <ol> lists into bold-numbered lines separated by <br/>, then renders the HTML
 * either at once or word by word, bumping the shared jumpToBottom counter after each word and
 * calling onFinished at the end.
 */
package assistant.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.theme.JetTheme
import kotlinx.coroutines.delay

@Composable
fun TypingEffectHtmlText(
    messageText: String,
    animate: Boolean = true,
    jumpToBottom: MutableState<Long>,
    onFinished: () -> Unit = {},
    onLinkClick: (link: String) -> Unit = {},
) {
    var sanitizedMessageText: String = messageText
    // The default Regex dot skips line breaks, so only lists written on one line match. For
    // example, "<ol><li>A</li><li>B</li></ol>" ends as "<br/><strong>1. </strong>A<br/><strong>2.
    // </strong>B".
    Regex("<ol>.*?</ol>").findAll(sanitizedMessageText).forEach { orderedList ->
        val orderedListItems = orderedList.value.orderedListItems
        var numberedList = orderedList.value
        // Each item replaces the first <li> element still left in its own list.
        orderedListItems.forEachIndexed { idx, listItem ->
            numberedList = Regex("<li>.*?</li>").replaceFirst(
                input = numberedList,
                replacement = Regex.escapeReplacement(
                    buildString {
                        append(
                            "<strong>${idx.plus(1)}. </strong>$listItem",
                        )
                        if (idx < orderedListItems.size.dec()) append("<br/>")
                    }
                ),
            )
        }
        // This is a literal replace. For identical lists, the first pass rewrites one copy, so the
        // next pass reaches the other.
        sanitizedMessageText = sanitizedMessageText.replaceFirst(orderedList.value, numberedList)
    }
    sanitizedMessageText = sanitizedMessageText.replace(
        oldValue = "<ol>",
        newValue = "<br/>",
    ).replace(
        oldValue = "</ol>",
        newValue = "",
    )

    if (animate) {
        // Keyed on the text, so a new message restarts from empty and the old loop is cancelled.
        val text = remember(sanitizedMessageText) { mutableStateOf("") }
        LaunchedEffect(sanitizedMessageText) {
            sanitizedMessageText
                .split(" ")
                .forEach { word ->
                    text.value = "${text.value}$word "
                    // The upper bound is excluded, so each word waits 5 to 59 ms.
                    delay(kotlin.random.Random.Default.nextLong(5L, 60L))
                    jumpToBottom.value = jumpToBottom.value.plus(1L)
                }
            onFinished()
        }
        HtmlText(
            text = text.value,
            color = JetTheme.colors.text,
            style = JetTheme.typography.body,
            onLinkClick = onLinkClick,
        )
    } else {
        // onFinished is never called here.
        HtmlText(
            text = sanitizedMessageText,
            color = JetTheme.colors.text,
            style = JetTheme.typography.body,
            onLinkClick = onLinkClick,
        )
    }
}

/**
 * Returns the inner text of each <li>, in order.
 */
private val String.orderedListItems: List<String>
    get() = Regex("<li>(.*?)</li>")
        .findAll(this)
        .map { it.groupValues[1] }
        .toList()
