/*
 * Wraps a DriverTracking value and delegates equality, hashing and text output to it.
 */
package app.order2

/**
 * Each call without an argument builds a new DriverTracking(false), so two default instances are
 * equal only through DriverTracking's own equals.
 */
class Capabilities(val driverTracking: DriverTracking = DriverTracking(false)) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Capabilities)
            return false

        if (driverTracking != other.driverTracking)
            return false

        return true
    }

    override fun hashCode() = driverTracking.hashCode()

    override fun toString() = "Capabilities(driverTracking=$driverTracking)"
}
