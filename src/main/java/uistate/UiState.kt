package uistate

/** What a screen showing one loaded value draws: the value, a failure, or the wait for it. */
sealed class UiState<out T> {

    data class Success<out T>(val data: T) : UiState<T>()

    object Error : UiState<Nothing>()

    object Loading : UiState<Nothing>()
}
