/*
 * Opens a Material date picker preselected with the current year, month and day states and titled
 * with the label. It registers a DateSelectionHandler that shares the same states, so a confirmed
 * pick flows back into the composable.
 */
package checkout.customerdetails.view

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Calendar
import java.util.TimeZone

internal class DatePickerLauncher(
    private val dateText: MutableState<String>,
    private val year: MutableState<Int>,
    private val month: MutableState<Int>,
    private val day: MutableState<Int>,
    private val dateLabel: String,
    private val getFragmentManager: () -> FragmentManager?
) : () -> Unit {
    override fun invoke() {
        // Starts from midnight UTC, as the picker expects, so only the year, month and day are set.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        calendar.clear()
        calendar.set(Calendar.YEAR, year.value)
        calendar.set(Calendar.MONTH, month.value)
        calendar.set(Calendar.DAY_OF_MONTH, day.value)
        val materialDateBuilder = MaterialDatePicker.Builder.datePicker()
        materialDateBuilder.setTitleText(dateLabel)
        materialDateBuilder.setSelection(calendar.timeInMillis)
        val materialDatePicker = materialDateBuilder.build()
        // Each click builds a new picker and a new handler, so listeners never pile up on one
        // instance.
        materialDatePicker.addOnPositiveButtonClickListener(
            DateSelectionHandler(dateText, year, month, day)
        )
        // getFragmentManager must return a manager here; a null result throws at the !!.
        materialDatePicker.show(getFragmentManager()!!, "")
    }
}
