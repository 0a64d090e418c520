package refine

/**
 * How a refine filter is drawn: cuisines as standard chips, the other filters as toggles.
 */
sealed class FilterType {
    sealed class Chip : FilterType() {
        object Standard : Chip()
    }

    object Toggle : FilterType()
}
