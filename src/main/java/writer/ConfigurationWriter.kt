package writer

/**
 * Brings the cached feature configuration up to date.
 */
internal interface ConfigurationWriter {
    suspend fun write()
}
