/*
 * Whole vouchers screen state; credit and auth states are always set, while redemptionUiState may
 * be null.
 */
package app.vouchers

data class VouchersScreenUiState(
    val accountCreditUiState: AccountCreditUiState,
    val redemptionUiState: RedemptionUiState?,
    val authState: AuthState,
)
