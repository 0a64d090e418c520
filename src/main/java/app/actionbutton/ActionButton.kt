/*
 * Plain value holding a button's label, target URI, fallback and source details.
 */
package app.actionbutton

data class ActionButton(
    val text: String,
    val uri: String? = null,
    val fallback: String? = null,
    val isSupported: Boolean = true,
    val urlSource: String? = null,
)
