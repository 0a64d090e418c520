package app.interceptors

/**
 * Use this to mark methods to be skipped for logging.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SkipLogging
