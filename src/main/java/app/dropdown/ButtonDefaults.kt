/*
 * Supplies the size, color and text styling values for buttons, keyed by Size2 and ButtonVariant.
 * The size tables are plain maps, so a lookup for a Size2 missing from one of them returns null.
 * iconSize turns such a null into an exception with !!. buttonColors and textStyle read AppTheme,
 * so they must be called from composition; the maps and iconSize can be read anywhere. Nothing
 * here changes after the object is initialized.
 */
package app.dropdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * Default-object for Button component
 */
object ButtonDefaults {
 /**
  * Each entry pads start and end equally and top and bottom equally. SMALL and SMALL_ALT carry the
  * same numbers in every size table and differ only in the PRIMARY colors chosen by buttonColors.
  */
 private val paddings = mapOf(
  Size2.LARGE to PaddingValues(24.dp, 14.dp, 24.dp, 14.dp),
  Size2.MEDIUM to PaddingValues(24.dp, 10.dp, 24.dp, 10.dp),
  Size2.SMALL to PaddingValues(16.dp, 6.dp, 16.dp, 6.dp),
  Size2.SMALL_ALT to PaddingValues(16.dp, 6.dp, 16.dp, 6.dp),
  Size2.EXTRA_SMALL to PaddingValues(8.dp, 5.dp, 8.dp, 5.dp)
 )
 private val heights = mapOf(
  Size2.LARGE to 56.dp,
  Size2.MEDIUM to 48.dp,
  Size2.SMALL to 40.dp,
  Size2.SMALL_ALT to 40.dp,
  Size2.EXTRA_SMALL to 32.dp
 )
 val minWidths = mapOf(
  Size2.LARGE to 88.dp,
  Size2.MEDIUM to 72.dp,
  Size2.SMALL to 64.dp,
  Size2.SMALL_ALT to 64.dp,
  Size2.EXTRA_SMALL to 56.dp
 )
 val iconSizes = mapOf(
  Size2.LARGE to 24.dp,
  Size2.MEDIUM to 24.dp,
  Size2.SMALL to 20.dp,
  Size2.SMALL_ALT to 20.dp,
  Size2.EXTRA_SMALL to 20.dp
 )
 /**
  * Same as iconSizes except EXTRA_SMALL, which gets 16.dp instead of 20.dp. This is the table
  * iconSize reads.
  */
 private val compactIconSizes = mapOf(
  Size2.LARGE to 24.dp,
  Size2.MEDIUM to 24.dp,
  Size2.SMALL to 20.dp,
  Size2.SMALL_ALT to 20.dp,
  Size2.EXTRA_SMALL to 16.dp
 )
 /**
  * Read-only views over the private tables: each getter returns the stored map itself.
  */
 val minHeights: Map<Size2, Dp> get() = heights
 val contentPaddings: Map<Size2, PaddingValues> get() = paddings
 /**
  * Matches compactIconSizes entry for entry.
  */
 val loadingIndicatorSizes = mapOf(
  Size2.LARGE to 24.dp,
  Size2.MEDIUM to 24.dp,
  Size2.SMALL to 20.dp,
  Size2.SMALL_ALT to 20.dp,
  Size2.EXTRA_SMALL to 16.dp
 )
 val iconPadding = 8.dp
 /**
  * Fixed artwork dimensions that iconSize returns for the PAYPAL and GPAY variants, whatever the
  * Size2.
  */
 private val paypalWidth = 128.dp
 private val paypalHeight = 28.dp
 private val gpayWidth = 196.dp
 private val gpayHeight = 28.dp
 /**
  * A plain Int rather than a Dp, so callers must convert it wherever a Dp is expected.
  */
 const val buttonSpacing = 8

 /**
  * PAYPAL and GPAY ignore buttonSize and get a fixed width or height chosen by
  * buttonIconDimension. Every other variant ignores the dimension and reads compactIconSizes, so
  * iconSize(PRIMARY, EXTRA_SMALL, WIDTH) yields 16.dp. A Size2 absent from compactIconSizes throws
  * NullPointerException at !!.
  */
 fun iconSize(
  buttonType: ButtonVariant,
  buttonSize: Size2,
  buttonIconDimension: Dimension,
 ) = when (buttonType) {
  // Any Dimension other than WIDTH selects the height, 28.dp here.
  ButtonVariant.PAYPAL -> if (buttonIconDimension == Dimension.WIDTH) paypalWidth else paypalHeight
  ButtonVariant.GPAY -> if (buttonIconDimension == Dimension.WIDTH) gpayWidth else gpayHeight
  else -> compactIconSizes[buttonSize]!!
 }

 /**
  * The (size, variant) Pair is compared by equality against the listed pairs, branch by branch,
  * and a trailing-comma list maps several pairs to one result. PRIMARY uses the primary colors at
  * LARGE, MEDIUM and SMALL, but primaryAlt at SMALL_ALT and EXTRA_SMALL. For every other listed
  * variant the colors do not depend on size. Any unlisted pair falls to else, which gives the same
  * palette as LARGE PRIMARY.
  */
 @Composable
 fun buttonColors(
  buttonSize: Size2,
  buttonType: ButtonVariant,
 ): ButtonColors = when (buttonSize to buttonType) {
  Size2.LARGE to ButtonVariant.PRIMARY,
  Size2.MEDIUM to ButtonVariant.PRIMARY,
  Size2.SMALL to ButtonVariant.PRIMARY,
  -> AppButtonColors(
   containerColor = AppTheme.colors.primary,
   contentColor = AppTheme.colors.onPrimary,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  Size2.SMALL_ALT to ButtonVariant.PRIMARY,
  Size2.EXTRA_SMALL to ButtonVariant.PRIMARY,
  -> AppButtonColors(
   containerColor = AppTheme.colors.primaryAlt,
   contentColor = AppTheme.colors.onPrimaryAlt,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  Size2.LARGE to ButtonVariant.SECONDARY,
  Size2.MEDIUM to ButtonVariant.SECONDARY,
  Size2.SMALL to ButtonVariant.SECONDARY,
  Size2.SMALL_ALT to ButtonVariant.SECONDARY,
  Size2.EXTRA_SMALL to ButtonVariant.SECONDARY,
  -> AppButtonColors(
   containerColor = AppTheme.colors.secondary,
   contentColor = AppTheme.colors.onSecondary,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  Size2.LARGE to ButtonVariant.OUTLINE,
  Size2.MEDIUM to ButtonVariant.OUTLINE,
  Size2.SMALL to ButtonVariant.OUTLINE,
  Size2.SMALL_ALT to ButtonVariant.OUTLINE,
  Size2.EXTRA_SMALL to ButtonVariant.OUTLINE,
  -> AppButtonColors(
   containerColor = AppTheme.colors.outline,
   contentColor = AppTheme.colors.onOutline,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  // Both ghost variants keep a transparent container whether enabled or disabled, so only the
  // content color shows the state.
  Size2.LARGE to ButtonVariant.GHOST,
  Size2.MEDIUM to ButtonVariant.GHOST,
  Size2.SMALL to ButtonVariant.GHOST,
  Size2.SMALL_ALT to ButtonVariant.GHOST,
  Size2.EXTRA_SMALL to ButtonVariant.GHOST,
  -> AppButtonColors(
   containerColor = Color.Transparent,
   contentColor = AppTheme.colors.onOutline,
   disabledContainerColor = Color.Transparent,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  Size2.LARGE to ButtonVariant.DESTRUCTIVE,
  Size2.MEDIUM to ButtonVariant.DESTRUCTIVE,
  Size2.SMALL to ButtonVariant.DESTRUCTIVE,
  Size2.SMALL_ALT to ButtonVariant.DESTRUCTIVE,
  Size2.EXTRA_SMALL to ButtonVariant.DESTRUCTIVE,
  -> AppButtonColors(
   containerColor = AppTheme.colors.destructive,
   contentColor = AppTheme.colors.onPrimary,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  Size2.LARGE to ButtonVariant.DESTRUCTIVE_GHOST,
  Size2.MEDIUM to ButtonVariant.DESTRUCTIVE_GHOST,
  Size2.SMALL to ButtonVariant.DESTRUCTIVE_GHOST,
  Size2.SMALL_ALT to ButtonVariant.DESTRUCTIVE_GHOST,
  Size2.EXTRA_SMALL to ButtonVariant.DESTRUCTIVE_GHOST,
  -> AppButtonColors(
   containerColor = Color.Transparent,
   contentColor = AppTheme.colors.onDestructive,
   disabledContainerColor = Color.Transparent,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  // The brand variants take their container from a fixed color literal, not from AppTheme, so it
  // stays the same when the theme changes.
  Size2.LARGE to ButtonVariant.PAYPAL,
  Size2.MEDIUM to ButtonVariant.PAYPAL,
  Size2.SMALL to ButtonVariant.PAYPAL,
  Size2.SMALL_ALT to ButtonVariant.PAYPAL,
  Size2.EXTRA_SMALL to ButtonVariant.PAYPAL,
  -> AppButtonColors(
   containerColor = Color(0xFFF4C439),
   contentColor = AppTheme.colors.onPrimary,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  Size2.LARGE to ButtonVariant.GPAY,
  Size2.MEDIUM to ButtonVariant.GPAY,
  Size2.SMALL to ButtonVariant.GPAY,
  Size2.SMALL_ALT to ButtonVariant.GPAY,
  Size2.EXTRA_SMALL to ButtonVariant.GPAY,
  -> AppButtonColors(
   containerColor = Color(0xFF1B252E),
   contentColor = AppTheme.colors.onPrimary,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )

  else -> AppButtonColors(
   containerColor = AppTheme.colors.primary,
   contentColor = AppTheme.colors.onPrimary,
   disabledContainerColor = AppTheme.colors.disabledBackground,
   disabledContentColor = AppTheme.colors.disabledContent,
  )
 }

 /**
  * This when has no else, so it compiles only while it covers every Size2 value. A new Size2 value
  * forces a branch here but not in the maps above, which would return null for it.
  */
 @Composable
 fun textStyle(buttonSize: Size2) = when (buttonSize) {
  Size2.LARGE -> AppTheme.typography.labelLarge
  Size2.MEDIUM -> AppTheme.typography.labelLarge
  Size2.SMALL -> AppTheme.typography.labelMedium
  Size2.SMALL_ALT -> AppTheme.typography.labelMedium
  Size2.EXTRA_SMALL -> AppTheme.typography.labelSmall
 }

 /**
  * Function forms of the tables, returning the same stored maps as the properties.
  */
 fun minWidths() = minWidths
 fun heights() = heights
 fun paddings() = paddings
}
