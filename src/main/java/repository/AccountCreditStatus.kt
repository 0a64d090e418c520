package repository

import retrofit2.HttpException

/**
 * Why the account credit or the vouchers could not be loaded.
 */
sealed class AccountCreditStatus : RedemptionStatus {
    object Unavailable : AccountCreditStatus()
    data class Offline(val cause: Throwable) : AccountCreditStatus() {
        val code: Int get() = (cause as? HttpException)?.code() ?: 0
        val message: String? get() = cause.message
    }
    object Unknown : AccountCreditStatus()
}
