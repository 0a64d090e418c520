package app.core

/**
 * Returns the value of [provider], which must be a [Provider]: the call form of getProvided.
 */
internal fun <T> getProvided(provider: Any): T = provider.getProvided()
