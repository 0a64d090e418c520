/*
 * In-progress card details: stamps collected, current value and an optional expected reward time.
 */
package data.stampcard

import java.time.Instant

data class DisplayStampCardInProgressData(
    val stampCount: Int,
    val currentValue: Double,
    val expectedRewardDate: Instant?
)
