/*
 * Account-credit display state: loading, a balance string on success, or a failure holding an
 * AccountCreditError.
 */
package app.vouchers

sealed class AccountCreditUiState {
    object Loading : AccountCreditUiState()
    data class Success(val accountBalance: String) : AccountCreditUiState()
    data class LoadFailed(val error: AccountCreditError) : AccountCreditUiState()
}
