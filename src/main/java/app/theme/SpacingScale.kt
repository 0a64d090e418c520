package app.theme

import androidx.compose.ui.unit.dp

/**
 * Level values do not ascend: level1 is 32dp while level2 is 12dp.
 */
internal object SpacingScale : ElevationTokens {
    override val level0: ElevationDp = ElevationDp(0.dp)
    override val level1: ElevationDp = ElevationDp(32.dp)
    override val level2: ElevationDp = ElevationDp(12.dp)
    override val level3: ElevationDp = ElevationDp(8.dp)
    override val level4: ElevationDp = ElevationDp(24.dp)
    override val level5: ElevationDp = ElevationDp(16.dp)
    override val level6: ElevationDp = ElevationDp(4.dp)
    /**
     * Each space name times 4dp gives its size: space10 is 40dp, space20 is 80dp. Only space10 is
     * visible outside this object.
     */
    val space10: ElevationDp = ElevationDp(40.dp)
    private val space14: ElevationDp = ElevationDp(56.dp)
    private val space16: ElevationDp = ElevationDp(64.dp)
    private val space20: ElevationDp = ElevationDp(80.dp)
}
