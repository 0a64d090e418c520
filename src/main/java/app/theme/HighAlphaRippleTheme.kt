package app.theme

/** A high-alpha ripple theme */
internal object HighAlphaRippleTheme : AlphaRippleTheme(0.4f)
