package repository

/**
 * Why the account credit or the vouchers could not be loaded.
 */
sealed class AccountCreditStatus : RedemptionStatus {
    object Unavailable : AccountCreditStatus()
    data class Offline(val cause: Throwable) : AccountCreditStatus()
    object Unknown : AccountCreditStatus()
}
