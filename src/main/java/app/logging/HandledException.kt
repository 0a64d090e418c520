package app.logging

import kirk.events.ExceptionEvent

/**
 * A caught exception, logged to Kirk as handled.
 */
class HandledException(throwable: Throwable) : ExceptionEvent(throwable)
