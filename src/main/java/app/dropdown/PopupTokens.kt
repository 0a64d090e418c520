package app.dropdown

import app.theme.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme.AppTheme

/**
 * Central token store for all Popup tokens.
 *
 * This object defines typed values for colors, typography and paddings.
 * These tokens are resolved from the [AppTheme] colors, spacings and typography
 * to apply the dropdown popup style.
 */
object PopupTokens {

    /**
     * Composable instance of [PopupColors] that resolves colors from [AppTheme.colors].
     */
    val colors: PopupColors
        /**
         * Returns a new instance on each read, so the item color follows theme changes.
         */
        @Composable
        get() = PieDropdownPopupColors(
            menuItemColor = AppTheme.colors.contentSubtle,
        )

    /**
     * Composable instance of the container padding around the menu items.
     */
    val containerPadding: PaddingValues
        /**
         * Only horizontal padding is set; top and bottom are 0.dp, so items sit flush with the
         * container's vertical edges.
         */
        @Composable
        get() = PaddingValues(horizontal = AppTheme.spacings.innerInset.size)

    /**
     * Composable instance of the individual menu item padding.
     */
    val menuItemPadding: PaddingValues
        /**
         * Uses the same innerInset as the container padding, so horizontal space stacks to twice
         * that token.
         */
        @Composable
        get() = PaddingValues(horizontal = AppTheme.spacings.innerInset.size)

    /**
     * Composable instance of [PopupStyles] that resolves styles from [AppTheme.typography].
     *
     * This returns an implementation of [PopupStyles] where each property is computed using
     * [AppTheme.typography] values for the selected and unselected menu item styles.
     */
    val styles: PopupStyles
        /**
         * Selected items differ from unselected ones only by this typography; their color is
         * shared.
         */
        @Composable
        get() = PieDropdownPopupTextStyles(
            menuItemStyle = AppTheme.typography.body,
            selectedMenuItemStyle = AppTheme.typography.bodySelected,
        )
}
