/*
 * Marker for functions, kept at runtime so that reflection can see it.
 */
package app.interceptors

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ConverterAnnotation
