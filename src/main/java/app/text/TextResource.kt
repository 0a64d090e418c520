package app.text

import androidx.annotation.StringRes
import utilities.compose.wrapList

public sealed class TextResource {

    public companion object {
        public fun text(text: String): TextResource = PlainText(text)

        /**
         * With no arguments, formatArgs becomes null, so resolveString uses the plain getString
         * overload.
         */
        public fun idResource(@StringRes id: Int, vararg formatArgs: TextArg): TextResource =
            IdTextResource(id, formatArgs.ifEmpty { null }?.toList()?.wrapList())
    }
}
