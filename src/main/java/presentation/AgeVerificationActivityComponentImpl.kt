/*
 * bind builds a title, a warning message, a date field and a continue button in code, and makes
 * them, in that order, the only children of the binding's root. On click, the field's text is
 * parsed strictly in UTC with the format from resources. A valid date is formatted again before it
 * is passed on, so the callback always gets the format's own spelling.
 */
package presentation

import android.content.Context
import android.content.res.Resources
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.renvalio.checkout.ui.databinding.FragmentAgeVerificationBinding
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Fills the age verification layout with the date of birth field and its continue button; a date
 * in the field's format goes to [onDateOfBirth], anything else marks the field in error.
 */
class AgeVerificationActivityComponentImpl(
    private val context: Context,
    private val resources: Resources,
    private val binding: FragmentAgeVerificationBinding,
    private val onDateOfBirth: (String) -> Unit
) {

    fun bind() {
        // The pattern is read once per bind and shared by every click.
        val format = resources.getString(R.string.checkout_age_verification_date_utc_format)
        val title = TextView(context).apply { text = resources.getString(R.string.customer_details_form_age_verification_title) }
        val message = TextView(context).apply { text = resources.getString(R.string.checkout_age_verification_warning_message) }
        val dateOfBirth = EditText(context).apply {
            hint = resources.getString(R.string.checkout_age_verification_one_app_dob_label)
            inputType = InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
        }
        val continueButton = Button(context).apply {
            text = resources.getString(R.string.checkout_age_verification_continue)
            setOnClickListener {
                // A new formatter is made on each click. isLenient false rejects values such as
                // day 32 instead of rolling them into the next month. UTC keeps the date from
                // shifting with the device's time zone between parse and format.
                val parser = SimpleDateFormat(format).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                    isLenient = false
                }
                try {
                    // Parsing and then formatting normalises the text; e.g. a day typed as 5 comes
                    // back as 05 if the pattern uses dd.
                    onDateOfBirth(parser.format(parser.parse(dateOfBirth.text.toString())!!))
                } catch (e: ParseException) {
                    // On a failed parse the callback is not called and the field shows the error
                    // instead.
                    dateOfBirth.error = resources.getString(R.string.customer_details_form_age_verification_dob_error)
                }
            }
        }
        // Clearing the root first means a second call to bind does not add a second set of views.
        binding.root.removeAllViews()
        listOf(title, message, dateOfBirth, continueButton).forEach(binding.root::addView)
    }
}
