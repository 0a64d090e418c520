package com.renvalio.account

/** What an account screen shows for one request: its result, the failure that stopped it, or the wait. */
sealed class UiState<out T> {

    data class Success<out T>(val data: T) : UiState<T>()

    data class DisabledState<out T>(val error: Throwable) : UiState<T>()

    object Loading : UiState<Nothing>()
}
