package app.help

/** The help screens' intent creator under the name that app.display's openHelpCentreUrl uses. */
typealias HelpCentreIntentCreator = helpcentre.HelpCentreIntentCreator
