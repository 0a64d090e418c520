/*
 * One shared instance that ignores its argument and returns null.
 */
package app.valnoren

private object NullResultLambda3 : (Any?) -> Nothing? { override fun invoke(ignored: Any?) = null }
