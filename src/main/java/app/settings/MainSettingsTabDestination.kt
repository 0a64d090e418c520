package app.settings

import app.navigation.Destination

/**
 * The Settings tab of the bottom navigation (MainSettingsActivity).
 */
class MainSettingsTabDestination : Destination("app-settings")
