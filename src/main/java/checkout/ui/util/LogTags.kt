/*
 * Exposes the simple Java class name of LogSource as a top-level string value.
 */
package checkout.ui.util

val tag = LogSource::class.java.simpleName
