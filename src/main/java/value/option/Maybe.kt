/*
 * An optional value that is either Nothing or a Value.
 */
package value.option

sealed class Maybe<out T> {
    data class Nothing<T>(val noValue: Unit = Unit) : Maybe<T>()
    data class Value<T>(val value: T) : Maybe<T>()
}
