package formatting

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

object OrderDateFormatter {
    /**
     * The date and time of [date] in the default locale, in [style].
     */
    fun format(date: ZonedDateTime, style: FormatStyle): String =
        DateTimeFormatter.ofLocalizedDateTime(style).format(date)
}
