/*
 * Renders the steps of a help flow as Compose screens, choosing one layout per kind of display
 * data and sending every button press back out as a HelpAction. ConsumerHelpFlowContent maps the
 * loading, error, no-data and display states to a screen; for display data it calls
 * ValnorenStepFlowContent, which dispatches on the data's runtime type to one step composable.
 * Each step stacks a header, title, HTML body and action buttons, mostly in a LazyColumn, using
 * the shared helpers further down. Steps that collect input keep that input in remembered Compose
 * state. That state gates whether the post action is enabled, and the input step also adds its
 * text to the action's data before the action leaves through onActionClick.
 */
package app.valnoren

import android.text.TextUtils
import android.view.Gravity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import app.article.FooterBanner
import app.valnoren.compose.ValnorenAction
import app.dialogs.JetTextField
import app.display.BadItemIssueSelectionData
import app.display.CompensationMethodSelectionData
import app.display.DisplayCompensationSummarySelectionData
import app.display.DisplayData
import app.display.DisplayInputAndActionsData
import app.display.DisplayItemSelectionData
import app.display.DisplayLateOrderUpdateData
import app.display.DisplayMealDealItemSelectionData
import app.display.DisplayOrderStatusCheckData
import app.display.DisplayRequestCsatData
import app.display.DisplayTextAndActionsData
import app.display.DueDateRange
import app.display.FormInput
import app.display.HeaderIcon
import app.display.HelpAction
import app.display.HelpActionType
import app.display.Item
import app.helpcentre.action.UiAction
import app.helpcentre.valnoren.ValnorenFlowLoadingStep
import app.helpcentre.valnoren.ValnorenMealDealItemSelectionStepFlow
import app.helpcentre.valnoren.ConsumerHelpFlowError
import app.helpcentre.valnoren.HtmlText
import app.helpcentre.viewmodel.HelpState
import app.resources.R
import app.theme.JetTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import java.time.Clock
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Draws a rounded, full-width banner with a centred title and message in the banner colours.
 */
@Composable
fun ValnorenFooterBanner(banner: FooterBanner) {
    Column(
        modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .background(JetTheme.colors.bannerBackground, JetTheme.shapes.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            banner.title,
            modifier = Modifier.padding(8.dp),
            color = JetTheme.colors.bannerText,
            style = JetTheme.typography.subtitle2
        )
        Text(
            banner.message,
            modifier = Modifier.padding(8.dp),
            color = JetTheme.colors.bannerText,
            textAlign = TextAlign.Center,
            style = JetTheme.typography.body2
        )
    }
}

/**
 * Puts the title and body in a column with weight 1, so the icon keeps its own width and sits at
 * the end of the row whatever the text length.
 */
@Composable
private fun ValnorenHeaderEndIcon(title: String, body: ImmutableList<String>, icon: HeaderIcon? = null) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .testTag("TAG_FLOW_HEADER"),
                color = JetTheme.colors.text,
                style = JetTheme.typography.subtitle1
            )
            BasicValnorenBody(body, Modifier.padding(horizontal = 16.dp), Gravity.START)
        }
        BasicValnorenFlowIcon(icon, Modifier.padding(horizontal = 16.dp))
    }
}

/**
 * Validates a free-text answer against a fixed limit of 200 characters. The error state starts
 * empty and false, so no error shows until the first edit. Each edit re-checks the new text: empty
 * shows the "hint" entry of mealDealState, or the default message when that key is absent; 201
 * characters or more shows the max-length message; anything else clears the error. The same "hint"
 * entry is also used as the placeholder.
 */
@Composable
private fun ItemSelectionComplexItemTextAreaInput(
    mealDealState: ImmutableMap<String, String>,
    value: String,
    onValueChange: (String) -> Unit = {}
) {
    val defaultError = stringResource(R.string.label_additional_context_error_empty)
    // The 200 passed here fills the message's length argument and matches the check below and
    // maxLength.
    val maxError = stringResource(R.string.label_error_form_input_textarea_max_length, 200)

    // Plain remember rather than rememberSaveable, so the error state resets to valid after the
    // activity is recreated.
    val (errorText, onErrorTextChange) = remember { mutableStateOf("") }
    val (textIsInvalid, onTextIsInvalidChange) = remember { mutableStateOf(false) }

    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        JetTextField(
            value = value,
            onValueChange = {
                if (it.isEmpty()) {
                    onErrorTextChange(mealDealState["hint"] ?: defaultError)
                    onTextIsInvalidChange(true)
                } else if (it.length > 200) {
                    onErrorTextChange(maxError)
                    onTextIsInvalidChange(true)
                } else {
                    onErrorTextChange("")
                    onTextIsInvalidChange(false)
                }
                onValueChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 72.dp)
                .testTag("TAG_FORM_INPUT"),
            showCharacterCount = true,
            maxLength = 200,
            placeholder = mealDealState["hint"],
            errorText = errorText,
            isError = textIsInvalid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            singleLine = false
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun ValnorenStepFlowContent(
    data: DisplayData,
    isIneligible: Boolean,
    isFirstStep: Boolean,
    clock: Clock,
    onActionClick: (HelpAction) -> Unit,
    onUiAction: (UiAction) -> Unit
) {
    // Back is intercepted only on the first step, where it opens the need-help screen. On later
    // steps this handler is disabled and back falls through to whatever handler is registered
    // outside.
    BackHandler(enabled = isFirstStep) {
        onUiAction(UiAction.DisplayNeedHelp)
    }
    // Every DisplayData subtype not listed here renders nothing. Only the order-status step gets
    // the clock, and only the text-and-actions step gets isIneligible.
    when (data) {
        is BadItemIssueSelectionData -> ValnorenBadItemIssueStepFlow(data, onActionClick)
        is CompensationMethodSelectionData -> ValnorenCompensationMethodSelectionStepFlow(data, onActionClick)
        is DisplayCompensationSummarySelectionData -> ValnorenCompensationSummarySelectionStepFlow(data, onActionClick)
        is DisplayInputAndActionsData -> ValnorenInputAndActionStepFlow(data, onActionClick)
        is DisplayItemSelectionData -> ValnorenItemSelectionStepFlow(data, onActionClick)
        is DisplayLateOrderUpdateData -> ValnorenLateOrderStepFlow(data, onActionClick)
        is DisplayMealDealItemSelectionData -> ValnorenMealDealItemSelectionStepFlow(data, onActionClick)
        is DisplayOrderStatusCheckData -> ValnorenOrderStatusCheckStepFlow(data, clock, onActionClick)
        is DisplayRequestCsatData -> ValnorenRequestCsatStepFlow(data, onActionClick)
        is DisplayTextAndActionsData -> ValnorenTextAndActionsStepFlow(data, isIneligible, onActionClick)
        else -> {}
    }
}

@Composable
fun ValnorenRequestCsatStepFlow(data: DisplayRequestCsatData, onActionClick: (HelpAction) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header icon and header text share one row at the top. The title, body, actions and
        // optional quit action follow as separate lazy items.
        item {
            Row(modifier = Modifier.fillMaxWidth()) {
                HeaderValnorenFlowIcon(data.headerIcon, Modifier.padding(end = 8.dp))
                Text(data.header, color = JetTheme.colors.primary, style = JetTheme.typography.body2)
            }
        }
        item { Text(data.title, style = JetTheme.typography.subtitle2) }
        item { BasicValnorenBody(data.body, Modifier.padding(top = 12.dp, bottom = 8.dp)) }
        // All regular actions go into one lazy item, so they are composed together rather than one
        // by one.
        item {
            Column {
                data.actions.forEach { BasicValnorenAction(it, onActionClick) }
            }
        }
        // The quit action is added only when present, and always after the regular actions.
        data.quitFlowAction?.let { item { BasicValnorenAction(it, onActionClick) } }
    }
}

@Composable
fun ValnorenTextAndActionsStepFlow(
    data: DisplayTextAndActionsData,
    isIneligible: Boolean,
    onActionClick: (HelpAction) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(vertical = JetTheme.spacing.content.vertical),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ineligible results use the header-with-end-icon layout and start-aligned actions.
        // Otherwise the step shows a header row, then title and body, with centred actions.
        if (isIneligible) {
            item { ValnorenHeaderEndIcon(data.title, data.body) }
        } else {
            item {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                ) {
                    HeaderValnorenFlowIcon(data.headerIcon, Modifier.padding(end = 8.dp))
                    Text(
                        data.header,
                        modifier = Modifier.weight(1f),
                        color = JetTheme.colors.primary,
                        style = JetTheme.typography.body2
                    )
                }
            }
            item { Text(data.title, modifier = Modifier.padding(horizontal = 8.dp)) }
            item { BasicValnorenBody(data.body, Modifier.padding(8.dp)) }
        }
        items(data.actions) { action ->
            BasicValnorenAction(action, onActionClick, if (isIneligible) TextAlign.Start else TextAlign.Center)
        }
        // The null check only decides whether to add an item; the let inside reads the property
        // again, so the banner is drawn only if it is still non-null when the item composes.
        if (data.footerBanner != null) {
            item { data.footerBanner?.let { ValnorenFooterBanner(it) } }
        }
    }
}

@Composable
fun ValnorenInputAndActionStepFlow(data: DisplayInputAndActionsData, onActionClick: (HelpAction) -> Unit) {
    // The form state is created once per composition of this step and is only handed to the text
    // area. Its validity drives the post button, and its text is read when posting.
    val formState = remember { mutableStateOf(TextAreaInputState()) }
    // Derived from the state's isValid holder, so the post button below reads the current validity
    // through inputState.value.
    val inputState by remember { derivedStateOf { formState.value.isValid } }

    Column(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    data.title,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .testTag("TAG_FLOW_HEADER"),
                    color = JetTheme.colors.text,
                    style = JetTheme.typography.subtitle2
                )
                // The body is drawn only when it has lines, which keeps an empty body from taking
                // up space under the title.
                if (data.body.isNotEmpty()) {
                    BasicValnorenBody(data.body, Modifier, Gravity.START)
                }
            }
            Column {
                BasicValnorenFlowIcon(data.headerIcon, Modifier)
            }
        }
        // Only the first input of type "TextArea" is rendered. Other inputs in the list are
        // ignored by this step.
        val textAreaInput = data.inputs.firstOrNull { it.type == "TextArea" }
        if (textAreaInput != null) {
            BasicValnorenTextAreaInput(textAreaInput, formState.value)
        }
        data.actions.forEach { action ->
            ValnorenAction(
                action,
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                enabled = if (action.type == HelpActionType.VALNOREN_POST) inputState.value else true,
                onClick = { actionClicked ->
                    if (actionClicked.type == HelpActionType.VALNOREN_POST) {
                        // A post only goes out when there is a text area whose value can be sent with it
                        if (textAreaInput != null) {
                            // The action's data is copied into a new mutable map and the typed
                            // text is stored under the input's id. For example, data {"a":"1"}, an
                            // input id "comment" and the text "late" give
                            // {"a":"1","comment":"late"}. A null url becomes an empty string.
                            val params = actionClicked.data.toMutableMap()
                            params[textAreaInput.id] = formState.value.text.value
                            onActionClick(actionClicked.copy(url = actionClicked.url ?: "", data = params))
                        }
                    } else {
                        // Non-post actions are forwarded unchanged, without the typed text.
                        onActionClick(actionClicked)
                    }
                }
            )
        }
    }
}

/**
 * Draws a checkbox row whose whole surface is one toggle, with a divider under it. The row owns
 * the checked state, and the caller learns about changes through onChecked and onUnchecked.
 */
@Composable
private fun ValnorenCheckboxRow(
    item: Item,
    checked: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    alignment: Alignment.Vertical = Alignment.CenterVertically,
    onChecked: (Item) -> Unit = {},
    onUnchecked: (Item) -> Unit = {},
) {
    // The checked argument only seeds the state. rememberSaveable keeps the row's own value across
    // recomposition and recreation, so later changes to checked do not move the box.
    var checkedState by rememberSaveable { mutableStateOf(checked) }
    Column {
        // toggleable on the row uses the Checkbox role and a shared interaction source, and shows
        // no ripple of its own.
        Row(
            modifier = modifier
                .toggleable(
                    value = checkedState,
                    interactionSource = interactionSource,
                    indication = null,
                    role = Role.Checkbox,
                    onValueChange = {
                        checkedState = it
                        if (it) {
                            // Callbacks receive the item, not the new value, so callers keep their
                            // own per-item record.
                            onChecked(item)
                        } else {
                            onUnchecked(item)
                        }
                    }
                )
                .defaultMinSize(minHeight = 48.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = alignment
        ) {
            Column {
                // onCheckedChange is null so the box itself takes no clicks; taps anywhere on the
                // row go through the toggleable above.
                Checkbox(
                    checked = checkedState,
                    onCheckedChange = null,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    interactionSource = interactionSource,
                    colors = CheckboxDefaults.colors()
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Row {
                    Text(
                        text = item.name,
                        modifier = Modifier.weight(1f),
                        color = JetTheme.colors.text,
                        style = JetTheme.typography.body2
                    )
                }
                // The second line is shown only when extraDetail has non-blank text.
                if (!item.extraDetail.isNullOrBlank()) {
                    Text(
                        text = item.extraDetail ?: "",
                        color = JetTheme.colors.text,
                        style = JetTheme.typography.body1
                    )
                }
            }
        }
        // Starts 56 dp in, so the line runs under the text rather than under the checkbox.
        Divider(
            modifier = Modifier
                .padding(start = 56.dp, top = 4.dp)
                .fillMaxWidth(),
            color = JetTheme.colors.border,
            thickness = 1.dp
        )
    }
}

/**
 * Wraps ValnorenAction with standard padding and full width, and centres the text by default.
 */
@Composable
private fun BasicValnorenAction(
    action: HelpAction,
    onClick: (HelpAction) -> Unit,
    textAlign: TextAlign = TextAlign.Center
) {
    ValnorenAction(
        action,
        Modifier
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
        textAlign = textAlign,
        onClick = onClick
    )
}

/**
 * Joins the body lines with "<br>" and renders the result as legacy-mode HTML. For example,
 * ["Sorry", "<b>Try again</b>"] becomes "Sorry<br><b>Try again</b>", which shows as two lines with
 * the second in bold. An empty list draws nothing, not even an empty text.
 */
@Composable
fun BasicValnorenBody(body: ImmutableList<String>, modifier: Modifier = Modifier, gravity: Int = Gravity.CENTER_HORIZONTAL) {
    if (body.isNotEmpty()) {
        val text = TextUtils.join("<br>", body)
        HtmlText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null), modifier.fillMaxWidth(), gravity)
    }
}

@Composable
fun BasicValnorenFlowIcon(icon: HeaderIcon?, modifier: Modifier = Modifier) {
}

@Composable
private fun BasicValnorenTextAreaInput(
    formInput: FormInput,
    formState: TextAreaInputState,
    onValueChange: (String) -> Unit = {}
) {
    // The configured minimum and maximum are put into the error messages, so each message states
    // the limit that failed.
    val minError = stringResource(R.string.label_error_form_input_textarea_min_length, formInput.minCharacterLength)
    val maxError = stringResource(R.string.label_error_form_input_textarea_max_length, formInput.maxCharacterLength)

    // Writes go straight into the caller's state object, so each new value is visible to whoever
    // holds the same TextAreaInputState.
    Column {
        JetTextField(
            value = formState.text.value,
            onValueChange = {
                formState.text.value = it
                if (it.length < formInput.minCharacterLength) {
                    formState.isValid.value = false
                    formState.errorText.value = minError
                } else if (it.length > formInput.maxCharacterLength) {
                    formState.isValid.value = false
                    formState.errorText.value = maxError
                } else {
                    formState.isValid.value = true
                    formState.errorText.value = ""
                }
                onValueChange(it)
            },
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 120.dp)
                .testTag("TAG_FORM_INPUT"),
            label = formInput.label,
            showCharacterCount = true,
            maxLength = formInput.maxCharacterLength,
            placeholder = formInput.placeholder,
            errorText = formState.errorText.value,
            isError = formState.text.value.isNotEmpty() && !formState.isValid.value,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            singleLine = false
        )

        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
fun ValnorenBadItemIssueStepFlow(data: BadItemIssueSelectionData, onActionClick: (HelpAction) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header, then a divider, then either the grouped issue options or, when there are no
        // groups, the flat issue action list.
        item { ValnorenHeaderEndIcon(data.title, data.body) }
        item { Divider() }
        if (data.issueOptionActions.isNotEmpty()) {
            data.issueOptionActions.forEach { optionsAction ->
                if (optionsAction.title.isBlank()) {
                    item { Divider() }
                } else {
                    item {
                        Text(
                            optionsAction.title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            style = JetTheme.typography.subtitle1
                        )
                    }
                }
                items(optionsAction.actions) { action -> BasicValnorenAction(action, onActionClick) }
                item { Divider() }
            }
        } else {
            items(data.issueActions) { action -> BasicValnorenAction(action, onActionClick) }
        }
        // The optional review, food-safety and call-restaurant actions appear in this fixed order
        // after the issues. Each is added only when present, and the general actions always come
        // last.
        data.leaveReviewAction?.let { item { BasicValnorenAction(it, onActionClick) } }
        data.foodSafetyAction?.let { item { BasicValnorenAction(it, onActionClick) } }
        data.callRestaurantAction?.let { item { BasicValnorenAction(it, onActionClick) } }
        items(data.actions) { action -> BasicValnorenAction(action, onActionClick) }
    }
}

@Composable
fun ValnorenCompensationMethodSelectionStepFlow(data: CompensationMethodSelectionData, onActionClick: (HelpAction) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Row(modifier = Modifier.fillMaxWidth()) {
                HeaderValnorenFlowIcon(data.headerIcon, Modifier.padding(end = 4.dp))
                Text(data.header, color = JetTheme.colors.primary, style = JetTheme.typography.body2)
            }
        }
        item { Text(data.title, modifier = Modifier.padding(bottom = 12.dp), style = JetTheme.typography.body1) }
        item { BasicValnorenBody(data.body) }
        // The refund header line appears only when provided. The refund amount itself is always
        // shown.
        data.refundAmountHeader?.let { item { Text(it, modifier = Modifier.padding(top = 16.dp), style = JetTheme.typography.body1) } }
        item { Text(data.refundAmount, modifier = Modifier.padding(horizontal = 8.dp), style = JetTheme.typography.body1) }
        items(data.actions) { action -> BasicValnorenAction(action, onActionClick) }
    }
}

@Composable
fun ValnorenCompensationSummarySelectionStepFlow(data: DisplayCompensationSummarySelectionData, onActionClick: (HelpAction) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp)
            ) {
                HeaderValnorenFlowIcon(data.headerIcon, Modifier.padding(end = 8.dp))
                Text(
                    data.header,
                    modifier = Modifier.weight(1f),
                    color = JetTheme.colors.primary,
                    style = JetTheme.typography.body2
                )
            }
        }
        item { Text(data.title, modifier = Modifier.padding(bottom = 8.dp), style = JetTheme.typography.body1) }
        item { BasicValnorenBody(data.body, Modifier.padding(bottom = 8.dp)) }
        // One row per item, with the name taking the remaining width and the cost at the end.
        items(data.items) { item ->
            Row {
                Text(item.name, modifier = Modifier.weight(1f), style = JetTheme.typography.body1)
                Text(item.itemCost, modifier = Modifier.padding(end = 8.dp), style = JetTheme.typography.body1)
            }
        }
        // The refund total row is added only when both the title and the amount are non-blank. If
        // either is null or blank, the row is left out.
        if (!data.refundAmountTitle.isNullOrBlank() && !data.refundAmount.isNullOrBlank()) {
            item {
                Row {
                    Text(data.refundAmountTitle ?: "", modifier = Modifier.weight(1f), style = JetTheme.typography.body1)
                    Text(data.refundAmount ?: "", style = JetTheme.typography.body1)
                }
            }
        }
        items(data.actions) { action -> BasicValnorenAction(action, onActionClick) }
    }
}

@Composable
fun ValnorenItemSelectionStepFlow(data: DisplayItemSelectionData, onActionClick: (HelpAction) -> Unit) {
    // Selection is kept per item id in a snapshot map, so isEnabled recomputes whenever an entry
    // is added or removed.
    val selectedItems = remember { mutableStateMapOf<String, ItemSelectionState>() }
    // Actions are only enabled when something is selected and every selection is valid
    val isEnabled by remember {
        derivedStateOf {
            val selected = selectedItems.values.filter { it.isSelected }
            // Checking always stores a valid entry and unchecking removes it, so this comes down
            // to whether any item is checked. For example, checking two items enables the post
            // action, unchecking one keeps it enabled, and unchecking both disables it.
            selected.isNotEmpty() && selected.all { it.isValid }
        }
    }

    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item { ValnorenHeaderEndIcon(data.title, data.body) }
        item { Divider() }
        items(data.items) { item ->
            ValnorenCheckboxRow(
                item = item,
                checked = selectedItems[item.id]?.isSelected == true,
                onChecked = { selectedItems[it.id] = ItemSelectionState(isSelected = true, isValid = true) },
                onUnchecked = { selectedItems.remove(it.id) }
            )
        }
        item { Divider() }
        items(data.actions) { action ->
            ValnorenAction(
                action,
                Modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                enabled = if (action.type == HelpActionType.VALNOREN_POST) isEnabled else true,
                onClick = onActionClick
            )
        }
    }
}

@Composable
fun ValnorenLateOrderStepFlow(data: DisplayLateOrderUpdateData, onActionClick: (HelpAction) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            ) {
                HeaderValnorenFlowIcon(data.headerIcon, Modifier.padding(end = 12.dp))
                Text(data.header, modifier = Modifier.weight(1f), style = JetTheme.typography.body2)
            }
        }
        item { Text(data.title, modifier = Modifier.padding(bottom = 8.dp), style = JetTheme.typography.subtitle2) }
        item { BasicValnorenBody(data.body, Modifier.padding(bottom = 8.dp)) }
        // The current and the new due-date lines are each shown only when present, in that order.
        // The footer banner, if any, comes after the actions.
        data.dueDate?.let { item { Text(it, modifier = Modifier.padding(bottom = 8.dp), style = JetTheme.typography.body1) } }
        data.newDueDate?.let { item { Text(it, modifier = Modifier.padding(bottom = 8.dp), style = JetTheme.typography.body1) } }
        items(data.actions) { action -> BasicValnorenAction(action, onActionClick) }
        data.footerBanner?.let { item { ValnorenFooterBanner(it) } }
    }
}

/**
 * Shows either a due window or a single time. A range takes precedence, and the single time is
 * used only when the range is null. When both are null, nothing is drawn.
 */
@Composable
private fun ValnorenOrderDueTimeText(
    data: DueDateRange?,
    placedAt: ZonedDateTime?,
    currentTime: Clock? = null,
    isFirstStep: Boolean = false
) {
    if (data != null) {
        // Both ends are parsed as ISO-8601 zoned date-times, so a string without a zone or offset
        // throws here during composition.
        val start = ZonedDateTime.parse(data.start)
        val end = ZonedDateTime.parse(data.end)
        // Both ends are converted to the device zone and formatted as short localized times joined
        // by an en dash. For example, a range from 18:00Z to 18:30Z on a device at UTC+1 shows as
        // the local short forms of 19:00 – 19:30.
        val text = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault()).format(start) +
            " \u2013 " +
            DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault()).format(end)
        Text(
            text,
            modifier = Modifier.padding(8.dp),
            color = JetTheme.colors.text,
            style = JetTheme.typography.orderDate
        )
    } else if (placedAt != null) {
        val placedAtWithSystemTimeZone = placedAt.withZoneSameInstant(ZoneId.systemDefault())
        // The formatter's zone converts the instant to the device zone, so the displayed time
        // matches the converted value used in the comparison below.
        val placedAtText = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withZone(ZoneId.systemDefault()).format(placedAt)
        // On the first step a time already in the past is shown in the error colour
        val color = if (isFirstStep) {
            // Needs a non-null clock whenever isFirstStep is true and there is no range, because
            // the !! throws otherwise. Both sides are compared as instants, so the clock's own
            // zone does not affect the result.
            if (placedAtWithSystemTimeZone.isBefore(currentTime!!.instant().atZone(ZoneId.systemDefault()))) {
                JetTheme.colors.error
            } else {
                JetTheme.colors.text
            }
        } else {
            JetTheme.colors.text
        }
        Text(
            placedAtText,
            modifier = Modifier.padding(8.dp),
            color = color,
            style = JetTheme.typography.orderDate
        )
    }
}

@Composable
fun ValnorenOrderStatusCheckStepFlow(data: DisplayOrderStatusCheckData, clock: Clock, onActionClick: (HelpAction) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .background(JetTheme.colors.background)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
            Row(modifier = Modifier.fillMaxWidth()) {
                HeaderValnorenFlowIcon(data.headerIcon, Modifier.padding(end = 8.dp))
                Text(data.header, modifier = Modifier.weight(1f), style = JetTheme.typography.body2)
            }
        }
        item { Text(data.title, style = JetTheme.typography.subtitle2) }
        item { BasicValnorenBody(data.body) }
        // dueTime is passed as the single time, and isFirstStep is always true here. A due time
        // already past the clock's now is therefore shown in the error colour.
        item { ValnorenOrderDueTimeText(data.dueDateRange, data.dueTime, clock, true) }
        item { Text(data.subtitle, modifier = Modifier.padding(8.dp), style = JetTheme.typography.body1) }
        items(data.actions) { action -> BasicValnorenAction(action, onActionClick) }
    }
}

@Composable
fun ConsumerHelpFlowContent(
    flowUiState: HelpState,
    isFirstStep: Boolean,
    onActionClick: (HelpAction) -> Unit,
    onUiAction: (UiAction) -> Unit
) {
    // Display states render the step and carry the ineligible flag through. Loading shows the
    // spinner step, Error shows a fixed title from resources, NoData shows its own message, and
    // any other state draws nothing.
    when (flowUiState) {
        is HelpState.DisplayState -> {
            ValnorenStepFlowContent(
                data = flowUiState.display,
                isIneligible = flowUiState.isIneligible,
                isFirstStep = isFirstStep,
                clock = Clock.systemUTC(),
                onActionClick = onActionClick,
                onUiAction = onUiAction
            )
        }

        HelpState.Loading -> {
            ValnorenFlowLoadingStep()
        }

        HelpState.Error -> {
            ConsumerHelpFlowError(stringResource(R.string.help_flow_error_title))
        }

        is HelpState.NoData -> {
            ConsumerHelpFlowError(flowUiState.message)
        }

        else -> {}
    }
}

@Composable
private fun HeaderValnorenFlowIcon(icon: HeaderIcon?, modifier: Modifier = Modifier) {
}
