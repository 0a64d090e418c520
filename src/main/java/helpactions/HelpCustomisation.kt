package helpactions

import app.display.HelpAction

/**
 * The action an order's consumer-help customisation asks to be carried out as soon as its help is
 * shown, rather than offered as a button.
 */
class HelpCustomisation(private val action: HelpAction) {
    fun action(): HelpAction = action
}
