/*
 * Sorts failures of the credit and redemption calls into statuses: IO errors become Offline, HTTP
 * 5xx becomes Unavailable, anything else Unknown.
 */
package mappers

import java.io.IOException
import repository.AccountCreditStatus
import repository.RedemptionStatus
import retrofit2.HttpException

internal object ErrorMapper {

    fun toAccountCreditStatus(throwable: Throwable): AccountCreditStatus = when {
        throwable is IOException -> AccountCreditStatus.Offline(throwable)
        throwable is HttpException && throwable.code() >= 500 -> AccountCreditStatus.Unavailable
        else -> AccountCreditStatus.Unknown
    }

    /**
     * A code the service refuses (not found, already used) is declined, a gone one expired.
     */
    fun toRedemptionStatus(throwable: Throwable): RedemptionStatus = when {
        // Order matters here: 410 is checked before the 400..499 range, so a 410 maps to Expired
        // rather than Declined.
        throwable is IllegalArgumentException -> RedemptionStatus.Declined
        throwable is HttpException && throwable.code() == 410 -> RedemptionStatus.Expired
        throwable is HttpException && throwable.code() in 400..499 -> RedemptionStatus.Declined
        else -> toAccountCreditStatus(throwable)
    }
}
