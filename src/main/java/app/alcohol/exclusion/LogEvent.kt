package app.alcohol.exclusion

/**
 * The save confirmation dialog's callbacks: accept, cancel, dismiss and the privacy link, each
 * its own so the caller can tell them apart.
 */
data class LogEvent(
    val accept: () -> Unit,
    val cancel: () -> Unit,
    val dismiss: () -> Unit,
    val privacy: () -> Unit,
)
