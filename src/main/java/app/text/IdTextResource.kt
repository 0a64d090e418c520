/*
 * Holds a string resource id and optional format arguments for later resolution.
 */
package app.text

import androidx.annotation.StringRes
import utilities.compose.ImmutableList

public data class IdTextResource(@StringRes val id: Int, val formatArgs: ImmutableList<TextArg>?) : TextResource()
