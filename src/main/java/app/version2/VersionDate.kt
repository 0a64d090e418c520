package app.version2

import java.time.LocalDate

public sealed class VersionDate {
    /**
     * Holds a [LocalDate] that represents a significant version date.
     */
    public data class Date(val localDate: LocalDate) : VersionDate()

    /**
     * Stands for a missing date, so callers need no null check.
     */
    public object NoDate : VersionDate()
}
