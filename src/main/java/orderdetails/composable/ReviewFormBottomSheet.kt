/*
 * Renders a review form inside a bottom sheet, made of two star ratings, optional delivery-timing
 * and time-range pickers, a comment box and a submit footer. The entry composable keeps a local
 * copy of ReviewFormUiModel in state. Each LazyListScope helper adds one keyed list item and
 * reports edits through a callback that writes a modified copy of the model back into that state.
 * Derived states recompute from that copy to decide which optional items appear and whether submit
 * is enabled. Several leaf composables also remember their own first value, so they follow user
 * input rather than later changes to their parameters.
 */
package orderdetails.composable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.privomex.ui.compose.DropdownData
import app.bottomsheet.ReviewFormUiModel
import app.buttons.AppButton
import pie.components.ButtonVariant
import pie.components.ComponentState
import app.dialogs.AppDropdown
import app.dialogs.AppRatingBar
import app.dialogs.AppRatingOption
import app.dialogs.AppTextField
import app.dialogs.RatingStep
import app.dialogs.RatingsConfig
import app.textfield.TextFieldSize
import app.theme.AppTheme
import app.theme.size
import kotlinx.collections.immutable.toImmutableList
import orders.R

/**
 * Lays the sheet out as a Box in which the footer is aligned to the bottom, over the scrolling
 * list. The list's bottom padding is kept equal to the footer's height so the last item can scroll
 * clear of it. The close button calls this function's onSubmitAction, while the submit button
 * calls the callbacks stored on the model.
 */
@Composable
fun ReviewFormBottomSheetContent(
    uiModel: ReviewFormUiModel,
    modifier: Modifier = Modifier,
    onSubmitAction: () -> Unit = {},
) {
    // Source of truth for the form while it is open. It starts as the uiModel from the first
    // composition, and every item callback replaces it with a copy, so the derived states below
    // and all items recompose from the new value.
    val uiModelMutableState = remember { mutableStateOf(uiModel) }
    val marketplaceTimeSelectorVisibility by remember {
        derivedStateOf {
            // A flag that is absent from enabledFields counts as disabled.
            uiModelMutableState.value.enabledFields.getOrDefault("marketplace_time_range_selector_tag", false)
        }
    }
    // Gates both the submit button and the delivery-timing selector. For example, with the
    // marketplace selector shown, food 4, delivery 5 and a marketplace time of NO_OP yields false,
    // and picking any other marketplace time makes it true. Without that selector only the two
    // ratings matter, and a rating of 0 keeps it false.
    val showDeliveryTiming by remember {
        derivedStateOf {
            val foodQualityRating = uiModelMutableState.value.foodQualityRating
            val deliveryTimeRating = uiModelMutableState.value.deliveryTimeRating

            if (marketplaceTimeSelectorVisibility) {
                (foodQualityRating != 0f && deliveryTimeRating != 0f) &&
                    uiModelMutableState.value.marketplaceDeliveryTime != ReviewFormUiModel.MarketplaceDeliveryTime.NO_OP
            } else {
                foodQualityRating != 0f && deliveryTimeRating != 0f
            }
        }
    }

    // Visible only once showDeliveryTiming holds and the delivery_timing_selector_tag flag is on.
    val showDeliveryTimingSelector by remember {
        derivedStateOf {
            val deliveryTimingVisibility: Boolean =
                uiModelMutableState.value.enabledFields.getOrDefault("delivery_timing_selector_tag", false)

            showDeliveryTiming && deliveryTimingVisibility
        }
    }

    // Needs the delivery-timing selector to be visible, its own flag to be on, and a timing other
    // than NO_OP and ON_TIME. Those two are the cases for which DefaultTimeRangeSelector would
    // produce a blank title.
    val showDefaultTimeRangeSelector by remember {
        derivedStateOf {
            val defaultTimeRangeSelectorVisibility: Boolean =
                uiModelMutableState.value.enabledFields.getOrDefault("default_time_range_selector_tag", false)

            showDeliveryTimingSelector && defaultTimeRangeSelectorVisibility &&
                uiModelMutableState.value.orderDeliveryTiming != ReviewFormUiModel.OrderDeliveryTiming.NO_OP &&
                uiModelMutableState.value.orderDeliveryTiming != ReviewFormUiModel.OrderDeliveryTiming.ON_TIME
        }
    }

    // Starts at 80.dp so the list has room before the footer's first layout reports its real
    // height.
    val bottomSheetBottomContentPaddingValuesMutableState = remember { mutableStateOf(80.dp) }

    // Shared by the sheet's list and the footer; the footer reads canScrollForward to decide
    // whether to cast a shadow.
    val scrollState: LazyListState = rememberLazyListState()

    // Used to turn the footer's pixel height into dp inside onGloballyPositioned.
    val density = LocalDensity.current

    // The local copy is only refreshed from outside when the enabled fields or the progress flag change
    LaunchedEffect(uiModel.enabledFields, uiModel.isInProgress) {
        // Replaces the whole local copy, so a value the user changed locally is overwritten by
        // whatever the incoming model holds. Other changes to uiModel, such as new ratings, do not
        // restart this effect and are not copied in.
        uiModelMutableState.value = uiModel
    }

    Box(modifier = modifier) {
        // onCloseClicked goes to this function's onSubmitAction parameter, not to the model's
        // submit callback.
        BottomSheetWithTitle(
            title = stringResource(R.string.orders_review_order_title),
            onCloseClicked = onSubmitAction,
            modifier = Modifier
                .padding(
                    top = AppTheme.spacing.small.size,
                    bottom = bottomSheetBottomContentPaddingValuesMutableState.value
                )
                .fillMaxWidth()
                .testTag("submit_review_bottom_sheet_root"),
            state = scrollState,
            content = {
                foodQualityRating(uiModelMutableState.value) {
                    uiModelMutableState.value = uiModelMutableState.value.copy(foodQualityRating = it)
                }
                deliveryTimeRating(uiModelMutableState.value) {
                    uiModelMutableState.value = uiModelMutableState.value.copy(deliveryTimeRating = it)
                }
                if (showDeliveryTimingSelector) {
                    // Items are added in a fixed order. Optional ones are added only while their
                    // derived flag holds, and each is keyed by its tag name.
                    deliveryTimingSelector(uiModelMutableState.value) {
                        uiModelMutableState.value = uiModelMutableState.value.copy(orderDeliveryTiming = it)
                    }
                }
                if (showDefaultTimeRangeSelector) {
                    defaultTimeRangeSelector(uiModelMutableState.value) {
                        uiModelMutableState.value = uiModelMutableState.value.copy(defaultDeliveryTime = it)
                    }
                }
                if (marketplaceTimeSelectorVisibility) {
                    // This selector depends only on its flag and not on the ratings. When it is
                    // shown, showDeliveryTiming itself waits for a choice here.
                    marketplaceTimeRangeSelector(uiModelMutableState.value) {
                        uiModelMutableState.value = uiModelMutableState.value.copy(marketplaceDeliveryTime = it)
                    }
                }
                commentsField(uiModelMutableState.value) {
                    uiModelMutableState.value = uiModelMutableState.value.copy(comments = it)
                }
            }
        )

        val footerModifier = Modifier.fillMaxWidth()
        // Submit is enabled by the same condition that reveals the delivery-timing selector. On
        // click, the current local model is first passed to its own onFormValueChanged and then
        // its onSubmitAction runs, so the edited values are reported before submission.
        Footer(
            enabled = showDeliveryTiming,
            isInProgress = uiModelMutableState.value.isInProgress,
            modifier = (
                if (scrollState.canScrollForward) {
                    // The shadow appears only while list content remains below the visible area
                    // underneath the footer.
                    footerModifier.then(footerModifier.shadow(elevation = 12.dp, shape = RectangleShape))
                } else {
                    footerModifier.then(footerModifier)
                }
                )
                .background(AppTheme.colors.background)
                .align(Alignment.BottomCenter)
                .onGloballyPositioned {
                    // The footer's measured height becomes the sheet's bottom padding
                    bottomSheetBottomContentPaddingValuesMutableState.value =
                        with(density) { it.size.height.toDp() }
                }
                .padding(AppTheme.spacing.large.size),
            onSubmit = { uiModelMutableState.value.let { it.onFormValueChanged(it); it.onSubmitAction() } },
        )
    }
}

/**
 * In the button state, loading takes priority over enabled: when isInProgress is true the button
 * shows Loading even if enabled is false.
 */
@Composable
private fun Footer(
    enabled: Boolean,
    isInProgress: Boolean,
    modifier: Modifier = Modifier,
    onSubmit: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
    ) {
        AppButton(
            text = stringResource(R.string.orders_review_order_submit),
            modifier = Modifier.testTag("submit_button_tag"),
            variant = ButtonVariant.Primary,
            state = when {
                isInProgress -> ComponentState.Loading()
                enabled -> ComponentState.Enabled
                else -> ComponentState.Disabled
            },
            onClick = onSubmit,
        )
    }
}

/**
 * Dropdown for how early or late the order was. Option labels come from
 * orders_late_order_options_array, indexed by each entry's posOnArrayRes. A selection travels as
 * the entry name, which valueOf turns back into the enum.
 */
@Composable
private fun DefaultTimeRangeSelector(
    selected: ReviewFormUiModel.DefaultDeliveryTime,
    deliveryTiming: ReviewFormUiModel.OrderDeliveryTiming,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (ReviewFormUiModel.DefaultDeliveryTime) -> Unit = {},
) {
    val title = when (deliveryTiming) {
        // LATE wraps the how-late question in the sorry-to-hear-that format string, while EARLY
        // uses its own question directly.
        ReviewFormUiModel.OrderDeliveryTiming.LATE -> stringResource(
            R.string.orders_submit_review_sorry_to_hear_that,
            stringResource(R.string.orders_review_order_how_late_was_it)
        )
        ReviewFormUiModel.OrderDeliveryTiming.EARLY -> stringResource(R.string.orders_review_order_how_early_was_it)
        // These two give a blank title, and the parent does not show this selector for either of
        // them.
        ReviewFormUiModel.OrderDeliveryTiming.NO_OP,
        ReviewFormUiModel.OrderDeliveryTiming.ON_TIME -> ""
    }

    // Every DefaultDeliveryTime entry becomes an option, in declaration order.
    val entries = ReviewFormUiModel.DefaultDeliveryTime.entries
    val options = entries.map {
        DropdownData(
            key = it.name,
            value = stringArrayResource(R.array.orders_late_order_options_array)[it.posOnArrayRes]
        )
    }
    // Rebuilt from the parameter on each composition, so the dropdown shows whatever the parent's
    // model currently holds.
    val selectedItem = DropdownData(
        key = selected.name,
        value = stringArrayResource(R.array.orders_late_order_options_array)[selected.posOnArrayRes]
    )

    Column(
        modifier = modifier.padding(horizontal = AppTheme.spacing.large.size),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium.size)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.body1,
            )

            Text(
                text = stringResource(R.string.orders_review_order_optional),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.caption
            )
        }
        AppDropdown(
            modifier = Modifier.fillMaxWidth().testTag("default_time_range_selector_dropdown_tag"),
            enabled = enabled,
            onItemSelected = { item ->
                onSelected(ReviewFormUiModel.DefaultDeliveryTime.valueOf(item.key))
            },
            selectedItem = selectedItem,
            items = options.toImmutableList(),
        )
    }
}

/**
 * Radio-style list of delivery timings. selectedOption is remembered from the first selected value
 * and afterwards changes only on taps, so the highlight follows the user's choice rather than
 * later parameter values.
 */
@Composable
private fun DeliveryTimingSelector(
    selected: ReviewFormUiModel.OrderDeliveryTiming,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (ReviewFormUiModel.OrderDeliveryTiming) -> Unit = {},
) {
    var selectedOption by remember { mutableStateOf(selected) }
    val deliveryTimings = ReviewFormUiModel.OrderDeliveryTiming.entries

    Column(
        modifier = modifier.padding(horizontal = AppTheme.spacing.large.size),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small.size)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.orders_review_order_your_food_was_delivered),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.body1
            )
            Text(
                stringResource(R.string.orders_review_order_optional),
                color = AppTheme.colors.contentDefault,
                style = AppTheme.typography.caption
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall.size)
        ) {
            // Entries whose res is -1 get no option, but forEachIndexed still counts them. The
            // index used for the test tag is therefore the entry's position in the enum.
            deliveryTimings.forEachIndexed { index, deliveryTiming ->
                if (deliveryTiming.res != -1) {
                    val isSelected = selectedOption == deliveryTiming
                    AppRatingOption(
                        selected = isSelected,
                        onClick = {
                            selectedOption = deliveryTiming
                            onSelected(selectedOption)
                        },
                        label = stringResource(deliveryTiming.res),
                        enabled = enabled,
                        modifier = Modifier.testTag(deliveryTimingTag(index))
                    )
                }
            }
        }
    }
}

/**
 * Follows the same dropdown pattern as DefaultTimeRangeSelector and uses the same string array,
 * but with a fixed title and no optional marker. While this selector is shown, the parent keeps
 * submit disabled until the choice here is something other than NO_OP.
 */
@Composable
private fun MarketplaceTimeRangeSelector(
    selected: ReviewFormUiModel.MarketplaceDeliveryTime,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onSelected: (ReviewFormUiModel.MarketplaceDeliveryTime) -> Unit = {},
) {

    val title = stringResource(R.string.orders_review_order_delivery_time_title)

    val entries = ReviewFormUiModel.MarketplaceDeliveryTime.entries
    val options = entries.map {
        DropdownData(
            key = it.name,
            value = stringArrayResource(R.array.orders_late_order_options_array)[it.posOnArrayRes]
        )
    }

    val selectedItem = DropdownData(
        key = selected.name,
        value = stringArrayResource(R.array.orders_late_order_options_array)[selected.posOnArrayRes]
    )

    Column(
        modifier = modifier.padding(horizontal = AppTheme.spacing.large.size),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium.size)
    ) {
        Text(
            text = title,
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body1
        )

        AppDropdown(
            modifier = Modifier.fillMaxWidth().testTag("marketplace_time_range_selector_dropdown_tag"),
            enabled = enabled,
            onItemSelected = { item ->
                onSelected(ReviewFormUiModel.MarketplaceDeliveryTime.valueOf(item.key))
            },
            selectedItem = selectedItem,
            items = options.toImmutableList(),
        )
    }
}

/**
 * Holds a TextFieldValue so the cursor and selection survive recomposition. It is seeded from text
 * only once, so later changes to text from the parent are not shown.
 */
@Composable
private fun ConsumerComment(
    isInProgress: Boolean,
    text: String,
    onValueChange: (String) -> Unit
) {
    val textFieldValue = remember { mutableStateOf(TextFieldValue(text)) }
    Box(modifier = Modifier.padding(horizontal = AppTheme.spacing.large.size)) {
        AppTextField(
            value = textFieldValue.value,
            onValueChange = { newValue ->
                if (newValue.text.length <= MAX_COMMENT_LENGTH) {
                    // An edit that would exceed MAX_COMMENT_LENGTH is dropped whole rather than
                    // cut short. For example, pasting 20 characters into a 490-character comment
                    // leaves the old text and reports nothing.
                    textFieldValue.value = newValue
                    onValueChange(newValue.text)
                }
            },
            modifier = Modifier.testTag("tell_us_more_text_field_tag"),
            enabled = !isInProgress,
            label = stringResource(R.string.orders_review_order_comments_label),
            supportingText = stringResource(R.string.orders_review_order_optional),
            showCharacterCounter = true,
            maxLength = MAX_COMMENT_LENGTH,
            placeholder = stringResource(R.string.orders_review_order_comments_hint),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            size = TextFieldSize.MEDIUM,
        )
    }
}

/**
 * Five-star bar with a colored descriptor label. rateValue is seeded once from rating, with null
 * counting as 0, and only taps change it after that. descriptor and contentDescription serve as
 * test tags for the bar and the label.
 */
@Composable
private fun StarRating(
    ratingText: String,
    rating: Float?,
    readOnly: Boolean,
    modifier: Modifier = Modifier,
    onRatingChanged: (Float) -> Unit = {},
    descriptor: String = "",
    contentDescription: String = ""
) {
    val rateValue = remember { mutableStateOf(rating ?: 0f) }

    // Only the whole values 1 to 5 match, which RatingStep.ONE keeps taps to. An unrated 0 gives
    // an empty label.
    val messageResource = when (rateValue.value) {
        1f -> stringResource(R.string.orders_review_order_1star_descriptor)
        2f -> stringResource(R.string.orders_review_order_2stars_descriptor)
        3f -> stringResource(R.string.orders_review_order_3stars_descriptor)
        4f -> stringResource(R.string.orders_review_order_4stars_descriptor)
        5f -> stringResource(R.string.orders_review_order_5stars_descriptor)
        else -> ""
    }
    // One or two stars use the error color, three uses warning, and four or five use success. An
    // unrated value leaves the color unspecified.
    val messageColor = when (rateValue.value) {
        1f, 2f -> AppTheme.colors.error
        3f -> AppTheme.colors.warning
        4f, 5f -> AppTheme.colors.success
        else -> Color.Unspecified
    }
    val animatedMessageColor = animateColorAsState(
        targetValue = messageColor,
        label = "rating_descriptor_color_animation"
    )

    Column(modifier = modifier.fillMaxWidth().padding(horizontal = AppTheme.spacing.large.size)) {
        Text(
            text = ratingText,
            color = AppTheme.colors.contentDefault,
            style = AppTheme.typography.body1,
        )
        Spacer(Modifier.height(AppTheme.spacing.medium.size))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.large.size),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // readOnly follows isInProgress at the call sites, which freezes the rating while the
            // form is submitting.
            AppRatingBar(
                rating = rateValue.value,
                modifier = Modifier.height(32.dp).testTag(descriptor),
                ratingsConfig = RatingsConfig(maxRating = 5),
                readOnly = readOnly,
                stepSize = RatingStep.ONE,
                onRatingChanged = {
                    // A rating never goes below one star
                    rateValue.value = it.coerceAtLeast(1f)
                    onRatingChanged(rateValue.value)
                }
            )
            // animateContentSize smooths the label's resizing as the descriptor text changes
            // length.
            Text(
                text = messageResource,
                modifier = Modifier
                    .background(animatedMessageColor.value, RoundedCornerShape(8.dp))
                    .padding(horizontal = AppTheme.spacing.medium.size, vertical = 2.dp)
                    .animateContentSize()
                    .testTag(contentDescription),
                color = AppTheme.colors.contentDefault
            )
        }
    }
}

/**
 * Each item's key doubles as the test tag of its content, and every item ends with a large spacer
 * that separates it from the next.
 */
private fun LazyListScope.foodQualityRating(
    uiModel: ReviewFormUiModel,
    onRatingChanged: (Float) -> Unit
) {
    item("quality_rating_tag") {
        StarRating(
            ratingText = stringResource(R.string.orders_review_order_quality_title),
            rating = uiModel.foodQualityRating,
            readOnly = uiModel.isInProgress,
            modifier = Modifier.testTag("quality_rating_tag"),
            onRatingChanged = onRatingChanged,
            descriptor = "quality_rating_bar_tag",
            contentDescription = "quality_rating_descriptor_test_tag"
        )
        Spacer(Modifier.height(AppTheme.spacing.large.size))
    }
}

/**
 * Feeds deliveryTimeRating, which must be nonzero, together with foodQualityRating, before submit
 * is enabled.
 */
private fun LazyListScope.deliveryTimeRating(
    uiModel: ReviewFormUiModel,
    onRatingChanged: (Float) -> Unit
) {
    item("service_rating_tag") {
        StarRating(
            ratingText = stringResource(R.string.orders_review_order_service_title),
            rating = uiModel.deliveryTimeRating,
            readOnly = uiModel.isInProgress,
            modifier = Modifier.testTag("service_rating_tag"),
            onRatingChanged = onRatingChanged,
            descriptor = "service_rating_bar_tag",
            contentDescription = "service_rating_descriptor_test_tag"
        )
        Spacer(Modifier.height(AppTheme.spacing.large.size))
    }
}

/**
 * enabled is the inverse of isInProgress, so the choices lock while the form is submitting.
 */
private fun LazyListScope.deliveryTimingSelector(
    uiModel: ReviewFormUiModel,
    onSelected: (ReviewFormUiModel.OrderDeliveryTiming) -> Unit
) {
    item("delivery_timing_selector_tag") {
        DeliveryTimingSelector(
            selected = uiModel.orderDeliveryTiming,
            enabled = !uiModel.isInProgress,
            modifier = Modifier.testTag("delivery_timing_selector_tag"),
            onSelected = onSelected
        )
        Spacer(Modifier.height(AppTheme.spacing.large.size))
    }
}

/**
 * Index 0 and any index above 3 get an empty tag; 1, 2 and 3 map to early, on time and late.
 */
private fun deliveryTimingTag(index: Int): String =
    when (index) {
        1 -> "delivery_timing_early_tag"
        2 -> "delivery_timing_on_time_tag"
        3 -> "delivery_timing_late_tag"
        else -> ""
    }

/**
 * Passes both the chosen time and the current delivery timing; the selector uses the timing only
 * to pick its title.
 */
private fun LazyListScope.defaultTimeRangeSelector(
    uiModel: ReviewFormUiModel,
    onSelected: (ReviewFormUiModel.DefaultDeliveryTime) -> Unit
) {
    item("default_time_range_selector_tag") {
        DefaultTimeRangeSelector(
            selected = uiModel.defaultDeliveryTime,
            deliveryTiming = uiModel.orderDeliveryTiming,
            enabled = !uiModel.isInProgress,
            modifier = Modifier.testTag("default_time_range_selector_tag"),
            onSelected = onSelected
        )
        Spacer(Modifier.height(AppTheme.spacing.large.size))
    }
}

/**
 * Reads marketplaceDeliveryTime, whose NO_OP value keeps submit disabled while this item is shown.
 */
private fun LazyListScope.marketplaceTimeRangeSelector(
    uiModel: ReviewFormUiModel,
    onSelected: (ReviewFormUiModel.MarketplaceDeliveryTime) -> Unit
) {
    item("marketplace_time_range_selector_tag") {
        MarketplaceTimeRangeSelector(
            selected = uiModel.marketplaceDeliveryTime,
            enabled = !uiModel.isInProgress,
            modifier = Modifier.testTag("marketplace_time_range_selector_tag"),
            onSelected = onSelected
        )
        Spacer(Modifier.height(AppTheme.spacing.large.size))
    }
}

/**
 * Arguments are passed by position in ConsumerComment's parameter order: progress flag, then text,
 * then callback.
 */
private fun LazyListScope.commentsField(
    uiModel: ReviewFormUiModel,
    onCommentChanged: (String) -> Unit
) {
    item("tell_us_more_text_field_tag") {
        ConsumerComment(
            uiModel.isInProgress,
            uiModel.comments,
            onCommentChanged
        )

        Spacer(Modifier.height(AppTheme.spacing.large.size))
    }
}

/**
 * Bounds comment length in two places: the filter in ConsumerComment, and the text field's counter
 * and maxLength.
 */
private const val MAX_COMMENT_LENGTH = 500
