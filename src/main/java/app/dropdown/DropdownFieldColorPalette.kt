package app.dropdown

import androidx.compose.ui.graphics.Color

/**
 * Immutable color palette for a single Dropdown Field visual state.
 *
 * Contains the full set of color slots that FieldColors interface exposes,
 * used to resolve state-aware colors for the field component.
 *
 * @param backgroundColor background fill of the field.
 * @param borderColor stroke color of the field border.
 * @param contentColor color for content elements (text, trailing icon).
 * @param iconColor color for the trailing icon.
 * @param labelColor color for the field label.
 */
internal data class DropdownFieldColorPalette(
    val backgroundColor: Color,
    val borderColor: Color,
    val contentColor: Color,
    val iconColor: Color,
    val labelColor: Color,
)
