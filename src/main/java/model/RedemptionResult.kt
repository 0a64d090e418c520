package model

/** A redeemed gift card: its code and the credit it added, in minor units (cents). */
data class RedemptionResult(val code: String, val value: Int)
