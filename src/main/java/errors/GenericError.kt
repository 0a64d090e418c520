package errors

import kirk.events.ExceptionEvent

/**
 * An uncaught or handled exception, logged to Kirk as it is.
 */
class GenericError(throwable: Throwable) : ExceptionEvent(throwable)
