/*
 * Renders the age-verification step of checkout: an illustration, explanatory texts, a read-only
 * date-of-birth field, a warning banner and a continue button below the scrolling content. The
 * chosen date lives in four saveable states (year, month, day and display text). These states are
 * shared with DatePickerLauncher, which opens the picker when the field is clicked, and with
 * DateSelectionHandler, which writes the picked date back. Pressing continue formats year, month
 * and day with a string resource and passes the result to onDateError.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import banner.InfoBanner
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails
import customerdetails.R
import app.dropdown.Size2 as ButtonSize
import app.dialogs.primaryButton as ActionButton
import designsystem.TextInput
import app.theme.AppTheme
import java.util.Calendar
import designsystem.R as DesignSystemR

/**
 * getFragmentManager is called only when the field is clicked and must then return a manager; the
 * default VoidSupplier returns null. With the default onDateError, continue has no effect.
 */
@Composable
fun AgeVerification(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    getFragmentManager: () -> FragmentManager? = VoidSupplier,
    onDateError: (String) -> Unit = IgnoreStringAction
) {
    // Used only to seed the saveable states below; on later recompositions or restores the saved
    // values win, so the first selection is today's date in the device time zone.
    val calendar = Calendar.getInstance()
    val year = rememberSaveable { mutableStateOf(calendar.get(Calendar.YEAR)) }
    val month = rememberSaveable { mutableStateOf(calendar.get(Calendar.MONTH)) }
    val day = rememberSaveable { mutableStateOf(calendar.get(Calendar.DAY_OF_MONTH)) }
    // Starts empty, so the field is blank until a date is picked even though year, month and day
    // already hold today; continuing without picking reports today's date.
    val dateText = rememberSaveable(init = EmptyStringStateFactory)
    val scrollState = rememberScrollState()
    // Coil loads the drawable at its original pixel size instead of scaling it to the layout
    // bounds.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(R.drawable.ic_age_verification)
            .size(Size.ORIGINAL)
            .build()
    )
    val dateFormat = stringResource(R.string.checkout_age_verification_date_utc_format)
    val dobLabel = stringResource(R.string.checkout_age_verification_one_app_dob_label)

    // weight(1f) gives the inner column all the height the button leaves, so long content scrolls
    // while the button stays at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // Scrollable content above the continue button
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(scrollState)
        ) {
            // Decorative, so it has no content description; it shimmers as a placeholder while
            // LocalShowPlaceholder.current is true.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .placeholder(
                        visible = LocalShowPlaceholder.current,
                        highlight = PlaceholderHighlight.shimmer()
                    )
                    .align(Alignment.CenterHorizontally)
                    .testTag("image_age_verification_tag")
            )
            Text(
                text = stringResource(R.string.checkout_age_verification_one_app_title),
                style = AppTheme.typography.heading
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.checkout_age_verification_one_app_text),
                style = AppTheme.typography.body,
                color = AppTheme.colors.contentSubdued
            )
            Spacer(modifier = Modifier.height(8.dp))
            val calendarIcon = ImageVector.vectorResource(DesignSystemR.drawable.ic_pie_calendar_calendar_day_large)
            // A non-blank dateOfBirth from the customer details is shown as the field's error
            // message and switches on its error state; null becomes empty, meaning no error.
            val dateOfBirth = displayCustomerDetails.dateOfBirth.orEmpty()
            // The state holders from rememberSaveable keep their identity, so one launcher is
            // reused and is rebuilt in practice only when the label or supplier changes.
            val onClick = remember(year, month, day, dobLabel, dateText, getFragmentManager) {
                DatePickerLauncher(
                    dateText = dateText,
                    year = year,
                    month = month,
                    day = day,
                    dateLabel = dobLabel,
                    getFragmentManager = getFragmentManager
                )
            }

            // Changes are ignored and the field is read-only, so its text changes only when
            // DateSelectionHandler writes dateText.
            TextInput(
                TextFieldValue(dateText.value),
                IgnoreTextFieldValueAction,
                readOnly = true,
                label = dobLabel,
                errorMessage = dateOfBirth,
                onClick = onClick,
                trailingIcon = calendarIcon,
                isError = dateOfBirth.isNotBlank()
            )
            Spacer(modifier = Modifier.height(16.dp))
            InfoBanner(
                message = stringResource(R.string.checkout_age_verification_one_app_warning_text),
                showIcon = true,
                title = stringResource(R.string.checkout_age_verification_one_app_warning_title),
                icon = DesignSystemR.drawable.ic_pie_alert_info_alert_triangle_large,
                backgroundColor = AppTheme.colors.warningBackground,
                borderColor = AppTheme.colors.warningBorder,
                isLoading = LocalShowPlaceholder.current,
                verticalAlignment = Alignment.Top
            )
        }
        val continueText = stringResource(R.string.checkout_age_verification_continue)
        val continueModifier = Modifier
            .fillMaxWidth()
            .placeholder(
                visible = LocalShowPlaceholder.current,
                shape = RoundedCornerShape(32.dp),
                highlight = PlaceholderHighlight.shimmer()
            )
            .testTag("button_continue_age_check_tag")
        // Calendar months are zero-based, hence the +1: picking 5 March 2001 stores month 2, so
        // 2001, 3 and 5 reach the format. The lambda reads the states on click, so it sees the
        // latest pick.
        val onContinue = remember(onDateError, dateFormat, year, month, day) {
            { onDateError(String.format(dateFormat, year.value, month.value + 1, day.value)) }
        }
        ActionButton(
            onContinue,
            ButtonSize.LARGE,
            continueModifier,
            continueText,
            isLoading = displayCustomerDetails.isAgeVerificationLoading
        )
    }
}
