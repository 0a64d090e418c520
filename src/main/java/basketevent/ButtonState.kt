package basketevent

import app.zallefen.BravaNiaResult
import result.Result2

/**
 * What the active basket finder's view model is asked to do: the taps on the indicator and its
 * sheet, the indicator's view being logged, and each update of the open basket.
 */
sealed class ButtonState

/** The indicator was tapped: the sheet with the open basket opens. */
object OpenBasketEvent : ButtonState()

/** The sheet's first button: go back to the open basket's menu. */
object NavigateToMenuEvent : ButtonState()

/** The sheet's second button: the open basket is emptied. */
object ClearBasketEvent : ButtonState(), NoBasketReason

/** The sheet was cancelled without a choice. */
object DismissBasketEvent : ButtonState()

/** The indicator is on screen again. */
object ViewBasketEvent : ButtonState()

/**
 * A new state of the open basket, with the event that came before it ([reason], null if none),
 * so the handler can tell a basket the customer cleared from one that is just empty.
 */
data class ZalleFenResultEvent(
    val result: Result2<Unit, BravaNiaResult>,
    val reason: ButtonState?
) : ButtonState()

/** An event after which the open basket is expected to be gone. */
interface NoBasketReason
