package helpaction

import app.display.HelpAction

/**
 * A dialog that an OpenModal action opens, keyed by the action's payload.
 */
data class HelpModal(
    val title: String,
    val body: String,
    val actions: List<HelpAction>,
)
