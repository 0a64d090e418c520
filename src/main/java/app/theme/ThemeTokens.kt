/*
 * Declares the contract for twenty TextStyle properties numbered 01 to 20. Any implementing type
 * must supply all twenty, and the interface itself holds no defaults or logic.
 */
package app.theme

import androidx.compose.ui.text.TextStyle

interface ThemeTokens {

    public val colorToken01: TextStyle

    public val colorToken02: TextStyle

    public val colorToken03: TextStyle

    public val colorToken04: TextStyle

    public val colorToken05: TextStyle

    public val colorToken06: TextStyle

    public val colorToken07: TextStyle

    public val colorToken08: TextStyle

    public val colorToken09: TextStyle

    public val colorToken10: TextStyle

    public val colorToken11: TextStyle

    public val colorToken12: TextStyle

    public val colorToken13: TextStyle

    public val colorToken14: TextStyle

    public val colorToken15: TextStyle

    public val colorToken16: TextStyle

    public val colorToken17: TextStyle

    public val colorToken18: TextStyle

    public val colorToken19: TextStyle

    public val colorToken20: TextStyle
}
