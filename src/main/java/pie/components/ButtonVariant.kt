package pie.components

enum class ButtonVariant {
    Primary,
    Secondary,
    Outline,
    Ghost,
    Destructive,
    DestructiveGhost,
    Inverse,
    InverseOutline,
    InverseGhost,
}
