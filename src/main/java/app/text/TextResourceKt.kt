/*
 * Turns a TextResource into a String with Android Resources, passed in directly or taken from the
 * current Compose context. Format arguments are unwrapped to their raw values before formatting.
 */
package app.text

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

public fun TextResource.resolveString(resources: Resources): String =
    when (this) {
        is PlainText -> this.text
        is IdTextResource -> formatArgs
            ?.list
            ?.map(::unwrapFormatArg)
            ?.toTypedArray()
            ?.let { resources.getString(id, *it) }
            ?: resources.getString(id)
        is PluralTextResource -> resources.getQuantityString(id, quantity)
        is ArrayItemResource -> resources.getStringArray(id)[index] ?: ""
    }

@Composable
public fun TextResource.asString(): String {
    val resources = LocalContext.current.resources

    return resolveString(resources)
}

private fun unwrapFormatArg(formatArg: TextArg) =
    when (formatArg) {
        is TextArg.StringArg -> formatArg.value
        is TextArg.AnyArg -> formatArg.value
    }
