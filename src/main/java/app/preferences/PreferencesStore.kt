package app.preferences

/**
 * The preferences store exposed by AppComponent.
 */
interface PreferencesStore
