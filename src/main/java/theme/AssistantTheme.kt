package theme

/**
 * The chat assistant's screens take their tokens from the app's theme.
 */
typealias AssistantTheme = app.theme.AppTheme
