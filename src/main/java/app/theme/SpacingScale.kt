package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Serves as both the elevation token set and the spacing scale. The seven levels fulfil
 * ElevationTokens, and the named spacings below read their Dp through a level's value, so changing
 * one level moves an elevation and every spacing mapped to it.
 */
object SpacingScale : ElevationTokens {
    override val level0: ElevationDp = ElevationDp(0.dp)
    /**
     * Level numbers are not in size order: level1 is 32.dp, level2 12.dp, level3 8.dp, level4
     * 24.dp, level5 16.dp and level6 4.dp. So medium (level5, 16.dp) is larger than regular
     * (level2, 12.dp).
     */
    override val level1: ElevationDp = ElevationDp(32.dp)
    override val level2: ElevationDp = ElevationDp(12.dp)
    override val level3: ElevationDp = ElevationDp(8.dp)
    override val level4: ElevationDp = ElevationDp(24.dp)
    override val level5: ElevationDp = ElevationDp(16.dp)
    override val level6: ElevationDp = ElevationDp(4.dp)
    val space10: ElevationDp = ElevationDp(40.dp)
    private val space14: ElevationDp = ElevationDp(56.dp)
    private val space16: ElevationDp = ElevationDp(64.dp)
    private val space20: ElevationDp = ElevationDp(80.dp)

    /**
     * extraExtraSmall and divider are fixed literals tied to no level, so they stay at 2.dp and
     * 1.dp when the levels change.
     */
    val extraExtraSmall: Dp get() = 2.dp
    val extraSmall: Dp get() = level6.value
    val xSmall: Dp get() = level6.value
    val labelBottomInset: Dp get() = level6.value
    val small: Dp get() = level3.value
    val vertical: Dp get() = level3.value
    val verticalInset: Dp get() = level3.value
    val itemVertical: Dp get() = level3.value
    val iconToText: Dp get() = level3.value
    val textToIcon: Dp get() = level3.value
    val regular: Dp get() = level2.value
    val compact: Dp get() = level2.value
    val smallHorizontal: Dp get() = level2.value
    val innerInset: Dp get() = level2.value
    val labelInset: Dp get() = level2.value
    val medium: Dp get() = level5.value
    val spacing16: Dp get() = level5.value
    val content: Dp get() = level5.value
    val horizontal: Dp get() = level5.value
    val horizontalInset: Dp get() = level5.value
    val large: Dp get() = level4.value
    val wide: Dp get() = level4.value
    val extraLarge: Dp get() = level1.value
    val xLarge: Dp get() = level1.value
    val extraExtraLarge: Dp get() = space10.value
    val divider: Dp get() = 1.dp
    val flat: Dp get() = level0.value
    /**
     * raised shares level6 with extraSmall, so both read 4.dp, while flat reads level0 at 0.dp.
     */
    val raised: Dp get() = level6.value
}
