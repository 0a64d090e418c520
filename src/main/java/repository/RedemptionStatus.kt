package repository

/**
 * Why a gift card or paycode redemption failed: the code was declined or has expired, or the
 * account credit service could not be reached ([AccountCreditStatus]).
 */
sealed interface RedemptionStatus {
    object Declined : RedemptionStatus
    object Expired : RedemptionStatus
}
