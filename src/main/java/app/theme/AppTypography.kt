package app.theme

/** The theme's typography under the name the dialogs use. */
typealias AppTypography = JetTypography
