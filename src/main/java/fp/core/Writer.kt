package fp.core

/**
 * A value together with the log written while computing it.
 */
data class Writer<out L, out A>(val log: L, val value: A)
