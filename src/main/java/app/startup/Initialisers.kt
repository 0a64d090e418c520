package app.startup

import startup.Initializer

/**
 * The initialisers the Bootstrapper runs, in the order they run.
 */
class Initialisers(
    val initialisers: List<Initializer>,
)
