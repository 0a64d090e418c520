/*
 * Classifies an update error by its HTTP status code: 403 is forbidden, 409 is conflict and 400 is
 * bad request.
 */
package app.consumer

fun ConsumerUpdateError.isForbidden(): Boolean {
    return status == 403
}

fun ConsumerUpdateError.isConflict(): Boolean {
    return status == 409
}

fun ConsumerUpdateError.isBadRequest(): Boolean {
    return status == 400
}
