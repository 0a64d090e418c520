package colors

import android.content.Context

/**
 * The colour a placeholder background is filled with: the resolved theme colour it is given.
 */
fun backgroundColor(context: Context, color: Int): Int = color
