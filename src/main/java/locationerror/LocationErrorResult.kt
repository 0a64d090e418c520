package locationerror

/**
 * A location error and whether the error handler dealt with it (a dialog or a permission request);
 * an unhandled error is the caller's to show.
 */
data class LocationErrorResult(
    val isHandledByLocationErrorHandlerClass: Boolean,
    val error: Throwable,
)
