package time.formatting

import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Day-of-week numbers follow Calendar: 1 is Sunday and 7 is Saturday. Timestamps are ISO 8601
 * strings with a zone offset or Z, such as 2024-05-01T18:30:00Z.
 */
object DayOfWeekUtils {
    private const val TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

    fun getDayOfWeekNumber(epochMillis: Long): Int = toDayOfWeek(epochMillis)

    fun toDayOfWeek(epochMillis: Long): Int =
        Calendar.getInstance().apply { timeInMillis = epochMillis }.get(Calendar.DAY_OF_WEEK)

    /**
     * The English name of the day, e.g. Monday for 2.
     */
    fun getFormattedDayOfWeek(dayOfWeek: Int): String = DateFormatSymbols(Locale.ENGLISH).weekdays[dayOfWeek]

    @Throws(ParseException::class)
    fun toMillis(timestamp: String): Long =
        SimpleDateFormat(TIMESTAMP_PATTERN, Locale.US).parse(timestamp)!!.time

    @Throws(ParseException::class)
    fun toCalendar(timestamp: String?): Calendar =
        Calendar.getInstance().apply { timeInMillis = toMillis(timestamp.orEmpty()) }

    /**
     * The timestamp's epoch milliseconds, written as a decimal string.
     */
    @Throws(ParseException::class)
    fun formatDate(timestamp: String): String = toMillis(timestamp).toString()

    /**
     * The fulfilment time's epoch milliseconds; 0 when there is no fulfilment time.
     */
    @Throws(ParseException::class)
    fun parseFulfilmentTime(fulfilmentTime: String?): Long = fulfilmentTime?.let(::toMillis) ?: 0L
}
