/*
 * Holds the vouchers screen state in one MutableStateFlow, which the screen reads as a StateFlow.
 * Construction fixes the auth state and starts the credit load. redeem sends the trimmed code and,
 * on success, loads the credit again. Each result is merged into the state with update and copy.
 */
package com.privomex.vouchers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.format.PriceFormatter
import app.text.TextResource
import app.vouchers.AccountCreditUiState
import app.vouchers.AuthState
import app.vouchers.LoginType
import app.vouchers.RedemptionUiState
import app.vouchers.VouchersScreenUiState
import app.vouchers.toAccountCreditError
import app.vouchers.toRedemptionErrorText
import app.auth.authState
import auth.AuthStateProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import repository.RewardsRepository
import result.Result2
import app.authstate.AuthState as AppAuthState

/**
 * The vouchers screen: the signed-in user's account credit, and a gift card or paycode redeemed
 * to it, after which the credit is loaded again.
 */
class VouchersViewModel internal constructor(
    private val rewardsRepository: RewardsRepository,
    private val moneyFormatter: PriceFormatter,
    authStateProvider: AuthStateProvider,
) : ViewModel() {

    /**
     * Auth is read once, at construction: a logged-in guest maps to GUEST, any other logged-in
     * user to NATIVE, and every other provider state to LoggedOut. Credit starts as Loading and
     * redemption as null.
     */
    private val mutableState = MutableStateFlow(
        VouchersScreenUiState(
            accountCreditUiState = AccountCreditUiState.Loading,
            redemptionUiState = null,
            authState = when (val authState = authStateProvider.authState) {
                is AppAuthState.LoggedIn -> AuthState.LoggedIn(
                    if (authState.userType == AppAuthState.UserType.Guest) LoginType.GUEST else LoginType.NATIVE
                )
                else -> AuthState.LoggedOut
            },
        )
    )

    val state: StateFlow<VouchersScreenUiState> = mutableState.asStateFlow()

    init {
        loadAccountCredit()
    }

    /**
     * Logged-out users never load, so their credit stays Loading. A reload doesn't reset the
     * credit to Loading, so the old balance shows until the new result arrives.
     */
    private fun loadAccountCredit() {
        if (mutableState.value.authState == AuthState.LoggedOut) return
        viewModelScope.launch {
            val accountCredit = when (val result = rewardsRepository.getAccountBalance()) {
                is Result2.Success -> AccountCreditUiState.Success(moneyFormatter.formatMoney(result.value))
                is Result2.Failure -> AccountCreditUiState.LoadFailed(result.error.toAccountCreditError())
            }
            // update with copy replaces only the credit and keeps the redemption result.
            mutableState.update { it.copy(accountCreditUiState = accountCredit) }
        }
    }

    /**
     * Each call launches its own coroutine; when two calls are in flight, the one that finishes
     * last sets redemptionUiState.
     */
    fun redeem(code: String) {
        viewModelScope.launch {
            val redemption = when (val result = rewardsRepository.redeemCode(code.trim())) {
                is Result2.Success -> RedemptionUiState.Success(moneyFormatter.formatMoney(result.value))
                is Result2.Failure -> RedemptionUiState.RedemptionFailed(TextResource.of(result.error.toRedemptionErrorText()))
            }
            mutableState.update { it.copy(redemptionUiState = redemption) }
            // Only a success reloads the credit; after a failure the shown balance stays as it
            // was.
            if (redemption is RedemptionUiState.Success) loadAccountCredit()
        }
    }
}
