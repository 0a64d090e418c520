package app.channel

/** Either a successful value or an error. */
internal sealed class Result2<out T, out E> {
    /**
     * Nothing as the error type lets a Success be used as a Result2 with any error type.
     */
    data class Success<out T>(val value: T) : Result2<T, Nothing>()
    /**
     * Nothing as the value type lets a Failure be used as a Result2 with any value type.
     */
    data class Failure<out E>(val error: E) : Result2<Nothing, E>()
}
