/*
 * Shows the contact form in Compose, driven by two LiveData streams of HelpFormViewModel.
 * formEventLiveData picks the whole screen (a spinner, the form or an answer), and
 * requestUiStateLiveData drives the send button. Loading starts once per HelpFormParams through
 * loadFormState. The typed fields reach submitRequest as a FormInput. A sent request and a failed
 * one both end on an answer screen whose Done button calls onFinish.
 */
package helpformscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvalio.helpcentre.R
import helpform.ButtonState
import helpform.HelpFormViewModel
import helpformmodel.FormInput
import helpformmodel.HelpFormParams
import request.HelpFormData
import state.FormConfig
import state.FormEvent
import state.FormState

/**
 * The contact form: loads the form for [helpFormParams], lets the customer write to customer
 * service and shows customer service's answer once the request is sent; [onFinish] closes it.
 */
@Composable
fun HelpFormScreen(
    viewModel: HelpFormViewModel,
    helpFormParams: HelpFormParams,
    onFinish: () -> Unit,
) {
    // Keyed on helpFormParams, so the form loads again only when the params change, not on each
    // recomposition. The origin becomes the request's source, which is the help centre when the
    // origin is blank.
    LaunchedEffect(helpFormParams) {
        viewModel.loadFormState(
            HelpFormData(
                orderNumber = helpFormParams.orderId,
                queryTypes = helpFormParams.helpQueries,
                defaultQueryName = helpFormParams.contactReason,
                defaultQueryId = helpFormParams.contactReasonId,
                source = helpFormParams.origin.toSource(),
            ),
        )
    }
    // Until the view model emits, the screen shows the spinner and the button counts as enabled.
    val formEvent by viewModel.formEventLiveData.observeAsState(FormEvent.Loading)
    val buttonState by viewModel.requestUiStateLiveData.observeAsState(ButtonState.Enabled)

    // Binding formEvent to a local lets the is-branches smart-cast, which a delegated property
    // can't do. An Error event still ends on an answer: a null title falls back to the sent-title
    // string. A null message falls back to the fallback string, formatted with event.fallback or
    // with an empty string when that is null.
    when (val event = formEvent) {
        FormEvent.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        is FormEvent.Loaded -> HelpForm(event.formConfig, event.formState, buttonState) { input ->
            viewModel.submitRequest(input)
        }
        is FormEvent.Submitted -> Answer(event.title, event.message, onFinish)
        is FormEvent.Error -> Answer(
            title = event.title ?: stringResource(R.string.help_form_sent_title),
            message = event.message ?: stringResource(R.string.help_form_sent_fallback, event.fallback.orEmpty()),
            onFinish = onFinish,
        )
    }
}

/**
 * Holds the field values itself and hands them to the view model only as a FormInput when Send is
 * pressed.
 */
@Composable
private fun HelpForm(
    formConfig: FormConfig,
    formState: FormState,
    buttonState: ButtonState,
    onSend: (FormInput) -> Unit,
) {
    // Keyed on formState: a new FormState from the view model resets name, email and phone to its
    // values and clears the message, dropping what the customer had typed.
    var name by remember(formState) { mutableStateOf(formState.firstName) }
    var email by remember(formState) { mutableStateOf(formState.email) }
    var phone by remember(formState) { mutableStateOf(formState.phone) }
    // The message always starts empty; FormState has nothing that prefills it.
    var message by remember(formState) { mutableStateOf("") }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.help_form_title), style = MaterialTheme.typography.headlineSmall)
        // The query name and the order line show only when their text is non-empty, so a form with
        // an empty order number has no order line.
        if (formState.queryTypeName.isNotEmpty()) {
            Text(formState.queryTypeName, style = MaterialTheme.typography.titleMedium)
        }
        if (formState.orderNumber.isNotEmpty()) {
            // help_form_order is formatted with the order number first, then the order date.
            Text(stringResource(R.string.help_form_order, formState.orderNumber, formState.orderDate))
        }
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            label = { Text(stringResource(R.string.help_form_name)) },
            modifier = Modifier.fillMaxWidth(),
        )
        // The email and phone fields show only when the config enables them. A hidden field is
        // still sent, carrying its prefilled formState value unchanged.
        if (formConfig.isEmailEnabled) {
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text(stringResource(R.string.help_form_email)) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        if (formConfig.isPhoneEnabled) {
            OutlinedTextField(
                value = phone,
                onValueChange = { phone = it },
                label = { Text(stringResource(R.string.help_form_phone)) },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        OutlinedTextField(
            value = message,
            onValueChange = { message = it },
            label = { Text(stringResource(R.string.help_form_message)) },
            modifier = Modifier.fillMaxWidth(),
            minLines = 4,
        )
        // A failed send leaves a DisabledState holding the error. The form shows one generic
        // message, not the error itself. The button stays pressable, since only Loading disables
        // it.
        if (buttonState is ButtonState.DisabledState) {
            Text(stringResource(R.string.help_form_error), color = MaterialTheme.colorScheme.error)
        }
        // The overrides stay null here; the FormInput carries only the four field values. The
        // button is off while a send runs or while the message is blank, for example when it holds
        // only spaces.
        Button(
            onClick = { onSend(FormInput(name = name, email = email, phone = phone, message = message)) },
            enabled = buttonState !is ButtonState.Loading && message.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) {
            // While the request is in flight, a spinner takes the label's place inside the
            // disabled button.
            if (buttonState is ButtonState.Loading) {
                CircularProgressIndicator()
            } else {
                Text(stringResource(R.string.help_form_send))
            }
        }
    }
}

/**
 * Customer service's answer to the sent request.
 */
@Composable
private fun Answer(title: String, message: String, onFinish: () -> Unit) {
    // Shows the title and message as given. Done leaves through onFinish; this screen has no way
    // back to the form.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, style = MaterialTheme.typography.headlineSmall)
        Text(message, style = MaterialTheme.typography.bodyLarge)
        Button(onClick = onFinish, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.help_form_done))
        }
    }
}
