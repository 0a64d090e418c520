package model

/** The redemption page's state: [Loaded] carries the message shown under the code (empty for none). */
sealed class ViewState {
    data class Loaded(val value: String) : ViewState()
    object Cleared : ViewState()
}
