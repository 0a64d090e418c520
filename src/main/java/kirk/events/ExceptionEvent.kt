package kirk.events

/**
 * An exception to log, with any extra properties in [fields].
 */
open class ExceptionEvent(private val throwable: Throwable?) : LogEvent() {
    fun throwable(): Throwable? = throwable
}
