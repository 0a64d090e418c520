/*
 * Lists the visual styles a button can take, from primary to inverse ghost.
 */
package pie.components

enum class ButtonVariant {
    Primary,
    Secondary,
    Outline,
    Ghost,
    GhostSecondary,
    Destructive,
    DestructiveGhost,
    Inverse,
    InverseOutline,
    InverseGhost,
}
