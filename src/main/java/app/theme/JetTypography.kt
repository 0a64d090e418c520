package app.theme

/**
 * The typography provided by [JetTheme]: the [PieTypography] styles under their token and role
 * names.
 */
object JetTypography : TypographyTokens, ThemeTokens by PieTypography
