/*
 * Turns the Int.MIN_VALUE sentinel into null and passes every other Int through unchanged.
 */
package app.math

fun Int.toNullableInteger(): Int? {
    return if (this == Integer.MIN_VALUE) null else this
}
