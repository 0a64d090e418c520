/*
 * Projection variance whose toString gives its keyword, e.g. IN prints in.
 */
package typesystem

enum class Variance(private val presentation: String) {
    IN("in"),
    OUT("out"),
    INV("");

    override fun toString(): String {
        return presentation
    }
}
