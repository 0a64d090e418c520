/*
 * Result of an opening-time lookup: either Found with its time details, or NotFound, which carries
 * no data.
 */
package app.menu.domain

sealed class OpeningStatus {
    data class Found(
        val localTime: String,
        val dayOfWeek: String,
        val workingTime: Int,
        val isSameDay: Boolean,
    ) : OpeningStatus()

    object NotFound : OpeningStatus()
}
