package features

/**
 * The feature management client (DorreRio) as the crash loop detector uses it.
 */
interface AnalyticsTracker {
    /**
     * Fetches the remote feature configuration again.
     */
    suspend fun syncFeatures()
}
