package app.theme

/** A low-alpha ripple theme */
internal object LowAlphaRippleTheme : AlphaRippleTheme(0.27f)
