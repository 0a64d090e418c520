package app.locale

/**
 * Gives the app's current locale to the components that take it from AppComponent.
 */
interface LocaleProvider
