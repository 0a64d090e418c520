package model

/** What the legacy settings list shows below its rows: the installed app's version. */
data class SettingsState(val versionName: String)
