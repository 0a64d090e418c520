/*
 * Display state for an action button; null colors make the view keep whatever colors it already
 * has.
 */
package app.actionbutton

import androidx.annotation.ColorInt

data class ActionButtonState(
    val text: String = "",
    val uri: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
    @ColorInt
    val backgroundColor: Int? = null,
    @ColorInt
    val textColor: Int? = null,
)
