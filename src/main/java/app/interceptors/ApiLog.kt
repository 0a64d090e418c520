package app.interceptors

/**
 * Use this to annotate methods and interfaces for [LoggingInterceptor] to know which API are we calling.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ApiLog(val api: String)
