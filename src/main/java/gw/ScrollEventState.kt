package gw

/**
 * What the customer details screen and its bottom sheets should do with their scroll position.
 */
sealed class ScrollEventState {

    object Default : ScrollEventState()

    object Handled : ScrollEventState()

    object Reset : ScrollEventState()

    object ScrollToError : ScrollEventState()

    data class Loading(val isLoading: Boolean) : ScrollEventState()
}
