package app.pririto

/**
 * The beta notes screen: nothing loaded yet, or the notes to show.
 */
sealed class PririToState {
    data object Initial : PririToState()

    data class Loaded(val notes: List<BetaNote>) : PririToState()
}
