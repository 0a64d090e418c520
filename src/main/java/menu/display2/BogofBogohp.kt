/*
 * Pair of category offer flags, both false by default.
 */
package menu.display2

data class BogofBogohp(
    val hasBogof: Boolean = false,
    val hasBogohp: Boolean = false
)
