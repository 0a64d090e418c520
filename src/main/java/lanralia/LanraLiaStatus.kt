package lanralia

/**
 * The state of the user's Jet Pay account as a settings entry shows it.
 */
sealed class LanraLiaStatus {
    object Default : LanraLiaStatus()
}
