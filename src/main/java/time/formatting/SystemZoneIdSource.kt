/*
 * Names its ZoneId, the system default when none is passed.
 */
package time.formatting

import java.time.ZoneId

class SystemZoneIdSource(private val zoneId: ZoneId = ZoneId.systemDefault()) : ZoneIdSource {

    override fun zoneName(): String = zoneId.toString()
}
