package network

/**
 * Marks a Retrofit method as a call to the app's own API; RUNTIME retention lets Retrofit read it
 * from method annotations.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiRequest
