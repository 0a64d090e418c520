/*
 * Plain payloads that LocationLogger turns into log lines.
 */
package location.logging

data class LocationErrorEvent(
    val message: String
)

data class LegacyMigrationCompletedEvent(
    val message: String,
    val countSuccess: Int,
    val countOfErrors: Int
)
