/*
 * Unwraps a Maybe, turning Nothing into null and Value into its contents.
 */
package value.option

fun <A> Maybe<A>.valueOrNull(): A? = when (this) {
    is Maybe.Nothing -> null
    is Maybe.Value -> this.value
}
