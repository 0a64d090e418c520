/*
 * Maps repository statuses to UI errors: redemption statuses to string resource IDs and credit
 * statuses to AccountCreditError kinds.
 */
package app.vouchers

import repository.AccountCreditStatus
import repository.RedemptionStatus

/**
 * String resource of the error text shown when a voucher redemption fails.
 */
fun RedemptionStatus.toRedemptionErrorText(): Int =
    when (this) {
        // Declined and Expired share one redemption-specific message.
        RedemptionStatus.Declined,
        RedemptionStatus.Expired -> R.string.vouchers_error_redemption_text

        AccountCreditStatus.Unavailable,
        is AccountCreditStatus.Offline,
        AccountCreditStatus.Unknown -> R.string.vouchers_error_redemption_generic_text
    }

fun AccountCreditStatus.toAccountCreditError(): AccountCreditError =
    when (this) {
        // Unavailable maps to NetworkError; Offline (matched by type, so any instance) and Unknown
        // map to GenericError.
        AccountCreditStatus.Unavailable -> AccountCreditError.NetworkError

        is AccountCreditStatus.Offline,
        AccountCreditStatus.Unknown -> AccountCreditError.GenericError
    }
