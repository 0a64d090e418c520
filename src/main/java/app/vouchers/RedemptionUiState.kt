/*
 * Redemption outcome: the redeemed amount as text, or error text as a TextResource.
 */
package app.vouchers

import app.text.TextResource

sealed class RedemptionUiState {
    data class Success(val redeemedAmount: String) : RedemptionUiState()
    data class RedemptionFailed(val errorText: TextResource) : RedemptionUiState()
}
