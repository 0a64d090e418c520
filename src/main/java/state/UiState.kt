package state

/** Whether a form's request is under way: Idle while the form can be used, Loading while it waits. */
sealed class UiState {
    object Idle : UiState()
    object Loading : UiState()
}
