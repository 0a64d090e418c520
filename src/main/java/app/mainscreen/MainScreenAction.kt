package app.mainscreen

sealed class MainScreenAction {

    /**
     * The main screen has started; playRevealAnimation is true when it was opened from the splash.
     */
    data class Init(val playRevealAnimation: Boolean) : MainScreenAction()
}
