package dimensions

object ScreenDimensions {

    /** Share of the width a screen's content takes in the two-pane (wide screen) layout. */
    const val widthFraction = 0.6f
}
