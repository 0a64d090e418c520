/*
 * Declares seven elevation levels, level0 to level6, each an ElevationDp that an implementation
 * must supply.
 */
package app.theme

/**
 * Elevation Token scale
 */
interface ElevationTokens {
    val level0: ElevationDp
    val level1: ElevationDp
    val level2: ElevationDp
    val level3: ElevationDp
    val level4: ElevationDp
    val level5: ElevationDp
    val level6: ElevationDp
}
