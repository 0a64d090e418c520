package exit

/**
 * Marks a screen that leaves for the next screen and finishes itself, so Back does not return to
 * it.
 */
interface ExitHandler
