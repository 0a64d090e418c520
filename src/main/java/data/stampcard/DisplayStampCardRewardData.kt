/*
 * An earned stamp-card reward, with its value and expiry instant.
 */
package data.stampcard

import java.time.Instant

data class DisplayStampCardRewardData(
    val value: Double,
    val expiryDate: Instant
)
