package orderdetails.composable

/**
 * Load progress: not yet started, in progress, or finished.
 */
internal enum class LoadingState {
    INITIAL,
    RUNNING,
    DONE,
}
