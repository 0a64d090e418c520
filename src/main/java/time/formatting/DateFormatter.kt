package time.formatting

import app.locale2.LocaleSource
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.FormatStyle

/**
 * Formats dates and times in different styles based on device locale.
 */
object DateFormatter {
    /**
     * Formats a date, discarding the time part, based on appLocaleManager selection
     * Parsing expects the pattern yyyy-MM-dd'T'HH:mm:ss'Z'
     *
     * @receiver Date to format (the time will be discarded).
     * @param formatStyle Desired output format
     * @param appLocaleManager Locale manager
     *
     * @return Formatted date according to formatStyle or empty string if date is not in the expected format.
     */
    fun String.formatDate(formatStyle: FormatStyle, appLocaleManager: LocaleSource): String {
        return try {
            // The time and the literal 'Z' are matched but dropped, so the date keeps the day
            // written in the string and is not shifted into the local zone.
            LocalDate.parse(this, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                .format(
                    DateTimeFormatter.ofLocalizedDate(formatStyle).withLocale(
                        appLocaleManager.observeSelection().value.supportedLocale.locale
                    )
                )
        } catch (e: DateTimeParseException) {
            ""
        }
    }

    /**
     * Formats a date time based on device locale.
     *
     * @receiver Date and time to format. Expects a string in ISO format
     * @param formatStyle Desired output format
     *
     * @return Formatted date and time according to formatStyle or empty string if date and time is not in the expected format.
     */
    fun String.formatDateTime(formatStyle: FormatStyle): String =
        try {
            // The input must carry an offset or zone. The instant is moved to the device zone and
            // formatted with the JVM default locale, not the app's selected one.
            ZonedDateTime
                .parse(this)
                .withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofLocalizedDateTime(formatStyle))
        } catch (e: DateTimeParseException) {
            ""
        }

    /**
     * Formats [dateTime] like [String.formatDateTime].
     */
    @JvmName("formatDateTimeOf")
    fun formatDateTime(dateTime: String, formatStyle: FormatStyle): String = dateTime.formatDateTime(formatStyle)

    /**
     * Formats the time only, no date is included in the output
     *
     * @param dateStr InputTime as ISO string.
     *
     * @return Formatted time according to a short style or empty string if date is not in the expected format.
     */
    fun formatTime(dateStr: String): String =
        try {
            ZonedDateTime
                .parse(dateStr)
                .withZoneSameInstant(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
        } catch (e: DateTimeParseException) {
            ""
        }

    /**
     * Instant.toString prints seconds fractions when they are non-zero, so such values won't match
     * the pattern formatDate expects.
     */
    fun currentUtcTimestamp(): String = Clock.systemUTC().instant().toString()
}
