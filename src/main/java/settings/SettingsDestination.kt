package settings

import app.navigation.Destination

/**
 * The legacy settings screen (SettingsActivity): its list and the account screens of its nav
 * graph.
 */
class SettingsDestination : Destination("settings")
