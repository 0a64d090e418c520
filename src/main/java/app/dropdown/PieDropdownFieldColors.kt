package app.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Effective implementation of [FieldColors] using [DropdownFieldColorPalette] pairs.
 *
 * Resolves the correct palette entry based on the `enabled` flag.
 *
 * ## Color Mapping by enabled state
 *
 * ### Enabled Colors
 * | Property          | Theme Color                          |
 * |-------------------|--------------------------------------|
 * | backgroundColor   | `AppTheme.colors.background`         |
 * | borderColor       | `AppTheme.colors.border`             |
 * | contentColor      | `AppTheme.colors.content`            |
 * | labelColor        | `AppTheme.colors.contentSubtle`      |
 * | iconColor         | `AppTheme.colors.contentSubtle`      |
 *
 * ### Disabled Colors
 * | Property          | Theme Color                          |
 * |-------------------|--------------------------------------|
 * | backgroundColor   | `AppTheme.colors.disabledContainer`  |
 * | borderColor       | `AppTheme.colors.disabledContainer`  |
 * | contentColor      | `AppTheme.colors.disabledContent`    |
 * | labelColor        | `AppTheme.colors.disabledContent`    |
 * | iconColor         | `AppTheme.colors.disabledContent`    |
 *
 * @param enabled Color palette for the enabled state.
 * @param disabled Color palette for the disabled state.
 */
internal data class PieDropdownFieldColors(
    private val enabled: DropdownFieldColorPalette,
    private val disabled: DropdownFieldColorPalette,
) : FieldColors {

    /**
     * The parameter is named isEnabled so that `enabled` here still means the enabled palette; in
     * the overrides below, the `enabled` parameter hides that property.
     */
    private fun colorsFor(isEnabled: Boolean) =
        if (isEnabled) enabled else disabled

    /**
     * rememberUpdatedState keeps one State per call site and writes the latest palette color into
     * it on each recomposition, so toggling enabled updates the same State.
     */
    @Composable
    override fun getBackgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(colorsFor(enabled).backgroundColor)

    @Composable
    override fun getContentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(colorsFor(enabled).contentColor)

    @Composable
    override fun getBorderColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(colorsFor(enabled).borderColor)

    @Composable
    override fun getLabelColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(colorsFor(enabled).labelColor)

    @Composable
    override fun getIconColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(colorsFor(enabled).iconColor)
}
