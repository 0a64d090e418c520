/*
 * Holds a process-wide debug switch that callers can turn on but not off.
 */
package app.debug3

object DebugFlags {

    private var enabled = false
    private val tag = DebugFlags::class.java.canonicalName

    @JvmStatic
    fun enable() {
        enabled = true
    }
}
