package app.cyneza

/**
 * Why joining a group order failed.
 */
sealed class JoinError {
    object MaxSizeReached : JoinError()
}
