/*
 * Turns a confirmed picker selection, read as UTC milliseconds, into display text and updated
 * year, month and day states.
 */
package checkout.customerdetails.view

import androidx.compose.runtime.MutableState
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class DateSelectionHandler(
    private val dateText: MutableState<String>,
    private val year: MutableState<Int>,
    private val month: MutableState<Int>,
    private val day: MutableState<Int>
) : (Long?) -> Unit {
    override fun invoke(selection: Long?) {
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The selection must be non-null; the !! throws otherwise.
        calendar.setTimeInMillis(selection!!)
        val dayS = String.format(Locale.getDefault(), "%1\$02d", calendar.get(Calendar.DAY_OF_MONTH))
        calendar.setTimeInMillis(selection)
        val monthS = String.format(Locale.getDefault(), "%1\$02d", calendar.get(Calendar.MONTH) + 1)
        calendar.setTimeInMillis(selection)
        val yearS = calendar.get(Calendar.YEAR)
        // Day and month are zero-padded: midnight UTC of 5 March 2001 gives "05/03/2001", while
        // month.value stores the zero-based 2.
        dateText.value = "$dayS/$monthS/$yearS"
        year.value = yearS
        month.value = calendar.get(Calendar.MONTH)
        day.value = calendar.get(Calendar.DAY_OF_MONTH)
    }
}
