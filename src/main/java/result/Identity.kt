/*
 * Returns its argument unchanged, for any type, as a plain function.
 */
package result

fun <A> identity(value: A): A = value
