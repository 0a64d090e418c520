package viewstate

import helpactions.HelpActions

/** What the order details' personalised help shows. */
sealed class PersonalisedHelpState {
    /** The order's help actions. */
    class Actions(val actions: HelpActions) : PersonalisedHelpState()

    /** The server offers no actions for the order. */
    object NothingToShow : PersonalisedHelpState()

    /** The order's help could not be loaded. */
    object Error : PersonalisedHelpState()
}
