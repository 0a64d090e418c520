/*
 * Holds the sealed base for text to show, plus companion factories that build plain-string or
 * string-resource variants. Each id-based factory delegates to idResource, and each string factory
 * to text, so they differ only in name.
 */
package app.text

import androidx.annotation.StringRes
import utilities.compose.wrapList

public sealed class TextResource {

    public companion object {
        public fun text(text: String): TextResource = PlainText(text)

        public fun idResource(@StringRes id: Int, vararg formatArgs: TextArg): TextResource =
            IdTextResource(id, formatArgs.ifEmpty { null }?.toList()?.wrapList())

        public fun of(@StringRes id: Int, vararg formatArgs: TextArg): TextResource = idResource(id, *formatArgs)

        public fun ofFormatted(@StringRes stringResource: Int, vararg formatArgs: TextArg): TextResource =
            idResource(stringResource, *formatArgs)

        public fun resource(@StringRes id: Int, vararg formatArgs: TextArg): TextResource = idResource(id, *formatArgs)

        public fun fromResource(@StringRes id: Int, vararg formatArgs: TextArg): TextResource =
            idResource(id, *formatArgs)

        public fun create(@StringRes id: Int, vararg formatArgs: TextArg): TextResource = idResource(id, *formatArgs)

        public fun from(@StringRes id: Int, vararg formatArgs: TextArg): TextResource = idResource(id, *formatArgs)

        public fun from(text: String): TextResource = text(text)

        public fun fromString(text: String): TextResource = text(text)
    }
}
