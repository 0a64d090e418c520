/*
 * Gives a single log tag taken from KirkLogger's simple class name.
 */
package kirk.logging

internal object LogTag {
    val tag: String = KirkLogger::class.java.simpleName
}
