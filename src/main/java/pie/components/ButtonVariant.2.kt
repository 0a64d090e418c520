package pie.components

/**
 * The variant picks colors, ripple theme, outline border and spinner variant through the tokens.
 */
public enum class ButtonVariant {
    Primary, Secondary, Outline, Ghost, GhostSecondary, Inverse, InverseGhost
}
