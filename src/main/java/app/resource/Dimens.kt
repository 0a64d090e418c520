package app.resource

/**
 * The layout grid of the design system: each grid_N is N dp.
 */
object Dimens {
    val grid_4: Int = R.dimen.grid_4
    val grid_8: Int = R.dimen.grid_8
    val grid_16: Int = R.dimen.grid_16
    val grid_24: Int = R.dimen.grid_24
    val grid_48: Int = R.dimen.grid_48
    val grid_64: Int = R.dimen.grid_64
}
