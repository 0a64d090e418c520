package app.resolution

import app.descriptors.CapabilityKey
import app.descriptors.CapabilityOwner

/**
 * Resolves the stdlib class finder registered on a [CapabilityOwner].
 */
object StdlibClassResolver {

    /** The fixed key for stdlib class capability. */
    private val stdlibClassKey = CapabilityKey<TrackAddressMatchConfiguration>("StdlibClassFinder")

    /**
     * Returns the implementation registered on [holder], or the singleton instance of
     * [NoStdlibClass] if none was registered.
     */
    fun findStdlibClass(holder: CapabilityOwner): TrackAddressMatchConfiguration {
        // Falls back to the NoStdlibClass singleton, so callers never get null and a missing
        // registration is not an error.
        return holder.findCapability(stdlibClassKey) ?: NoStdlibClass
    }
}
