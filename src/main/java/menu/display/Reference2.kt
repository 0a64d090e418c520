/*
 * Either a reference that carries an id or the NoReference singleton.
 */
package menu.display

sealed class Reference2 {
    data class Value(val id: String) : Reference2()
    object NoReference : Reference2()
}
