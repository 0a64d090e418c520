/*
 * A package-level let that hands the receiver to function and returns whatever it returns.
 */
package fp.core

fun <T, R> T.let(function: (T) -> R): R {
    return function(this)
}
