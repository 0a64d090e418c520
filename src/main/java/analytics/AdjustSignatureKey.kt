/*
 * Carries the five values that are passed, in this order, to AdjustConfig.setAppSecret.
 */
package analytics

data class AdjustSignatureKey(
    val secretId: Long,
    val info1: Long,
    val info2: Long,
    val info3: Long,
    val info4: Long
)
