package app.settings.main

/**
 * The app language a settings entry names; Default while the app follows the device.
 */
sealed class AppLanguage {
    object Default : AppLanguage()
}
