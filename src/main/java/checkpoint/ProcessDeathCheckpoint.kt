package checkpoint

/**
 * A screen that the app parks on after process death until it is ready again.
 */
interface ProcessDeathCheckpoint {

    /**
     * Marks that the screen was reached.
     */
    fun checkpoint()
}
