package dialogs

import app.navigation.Destination

/**
 * The dialog offering to reload the search results.
 */
class ReloadDialogModel : Destination("reload_dialog")
