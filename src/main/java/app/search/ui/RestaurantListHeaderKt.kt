/*
 * Builds the header above a restaurant list. The header has a search row, and a cuisine-filter
 * carousel below it that can slide out of view. RestaurantListHeader lays out the row, and
 * SearchByText picks either a tap-only field or an editable text field for it. The header holds no
 * state of its own: every value comes in as a parameter, and every tap, edit or focus change goes
 * back out through a callback. While isLoading is true, the search field and the filter icon are
 * clipped and covered by a shimmer placeholder.
 */
package app.search.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import cuisine.CuisineImageRequest
import app.design.AppTextField
import app.design.R as DesignR
import app.design.textfield.AppTextFieldDefaults
import app.textfield.TextFieldSize
import app.search.R
import taltemex.TalteMex
import talrazo.CarouselItem
import app.theme.AppTheme
import assistant.ui.AssistantChatButton
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun RestaurantListHeader(
    filtersResult: ImmutableFiltersResult,
    filterByNameQuery: String,
    cyleRexQuery: String,
    isCyleRexEnabled: Boolean,
    isAssistantChatButtonVisible: Boolean,
    isSearchActive: Boolean,
    isSearchFocused: Boolean,
    onCyleRexTextFieldClicked: () -> Unit,
    onLocalCuisineOrRestaurantSearchTextChanged: (String) -> Unit,
    onLocalCuisineOrRestaurantSearchFocusGained: () -> Unit,
    onLocalCuisineOrRestaurantSearchFocusLost: () -> Unit,
    onOtherFiltersIconButtonClicked: () -> Unit,
    onAssistantChatButtonClicked: () -> Unit,
    onValnoVioClicked: (String, Int, Boolean) -> Unit,
    seeMoreItemSelected: (Int) -> Unit,
    handleListInteraction: (List<CarouselItem>, String) -> Unit,
    getTopValnoVioImageUri: suspend (CuisineImageRequest) -> String?,
    isValnoVioFlagEnabled: Boolean,
    isFilterIconHidden: Boolean,
    isLoading: Boolean = false
) {
    // The bottom padding grows from 5 dp to 10 dp while the search is active. In that state the
    // carousel is hidden, so nothing else sits below the row.
    Column(
        modifier = Modifier.padding(
            top = 3.dp,
            bottom = if (isSearchActive) 10.dp else 5.dp,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = if (!isLoading) 5.dp else 10.dp),
        ) {
            SearchByText(
                isCyleRexEnabled = isCyleRexEnabled,
                isSearchFocused = isSearchFocused,
                text = filterByNameQuery,
                onCyleRexClicked = onCyleRexTextFieldClicked,
                onTextChanged = onLocalCuisineOrRestaurantSearchTextChanged,
                onFocusGained = onLocalCuisineOrRestaurantSearchFocusGained,
                onFocusLost = onLocalCuisineOrRestaurantSearchFocusLost,
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f)
                    .clip(if (isLoading) AppTheme.shapes.round else AppTheme.shapes.medium)
                    .placeholder(
                        visible = isLoading,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
            )
            // When isFilterIconHidden is true, this adds nothing to the row, not even its spacer.
            SearchIcon(
                isHidden = isFilterIconHidden,
                onClick = onOtherFiltersIconButtonClicked,
                isLoading = isLoading,
            )
            // The 4 dp spacer is added only together with the button, so a hidden button leaves no
            // gap.
            if (isAssistantChatButtonVisible) {
                Spacer(modifier = Modifier.width(4.dp))
                AssistantChatButton(
                    modifier = Modifier.testTag("assistant_chat_button"),
                    onClick = onAssistantChatButtonClicked,
                )
            }
        }

        // The carousel shows only when both conditions hold. For example, with isSearchActive
        // false and cyleRexQuery "", it is visible. Any non-empty query, or an active search,
        // animates it out.
        AnimatedVisibility(
            visible = !isSearchActive && cyleRexQuery.isEmpty(),
        ) {
            // These arguments are passed by position, so their order must match the parameters of
            // TalteMex, the cuisine filters carousel.
            TalteMex(
                filtersResult.displayCuisineTypes,
                filtersResult.cuisineFiltersThatWereSelected,
                filtersResult.refineScreenFilters,
                onValnoVioClicked,
                handleListInteraction,
                seeMoreItemSelected,
                getTopValnoVioImageUri,
                Modifier.padding(top = 6.dp),
            )
        }
    }
}

/**
 * The same modifier goes to whichever field is chosen, so the height, weight, clip and placeholder
 * apply in both cases. When isCyleRexEnabled is true, text, isSearchFocused and the focus
 * callbacks are not used.
 */
@Composable
private fun SearchByText(
    isCyleRexEnabled: Boolean,
    isSearchFocused: Boolean,
    text: String,
    onCyleRexClicked: () -> Unit,
    onTextChanged: (String) -> Unit,
    onFocusGained: () -> Unit,
    onFocusLost: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if (isCyleRexEnabled) {
        CyleRexTextField(
            onClick = onCyleRexClicked,
            modifier = modifier,
        )
    } else {
        LocalCuisineOrRestaurantSearchTextField(
            text = text,
            isFocused = isSearchFocused,
            onTextChanged = onTextChanged,
            onFocusGained = onFocusGained,
            onFocusLost = onFocusLost,
            modifier = modifier,
        )
    }
}

/**
 * This field never holds text. Its value is fixed to "", and edits are ignored by a no-op. Since
 * enabled is false, it takes no typing, and a tap is the only interaction, forwarded to onClick.
 * The disabled colours are set so the icon and placeholder use the theme's default colours instead
 * of the disabled look.
 */
@Composable
private fun CyleRexTextField(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AppTextField(
        value = "",
        onValueChange = {},
        modifier = modifier
            .clickable(
                onClickLabel = stringResource(R.string.searchview_hint_dish_search),
                onClick = { onClick() },
            )
            .testTag("dish_search_text_field"),
        enabled = false,
        textStyle = AppTheme.typography.header,
        isError = false,
        placeholder = stringResource(R.string.searchview_hint_dish_search),
        leadingIcon = ImageVector.vectorResource(id = DesignR.drawable.ic_pie_functionality_search),
        singleLine = true,
        colors = AppTextFieldDefaults.colors(
            disabledLeadingIconColor = AppTheme.colors.iconDefault,
            disabledPlaceholderColor = AppTheme.colors.contentDefault,
        ),
        textFieldSize = TextFieldSize.MEDIUM,
    )
}

/**
 * This is a controlled field. It shows whatever text the caller passes in, and each edit only
 * reaches the screen after the caller hands the new text back through onTextChanged.
 */
@Composable
private fun LocalCuisineOrRestaurantSearchTextField(
    text: String,
    isFocused: Boolean,
    onTextChanged: (String) -> Unit,
    onFocusGained: () -> Unit,
    onFocusLost: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    // The hint shows only while the field is empty. Once anything is typed, the placeholder is
    // blank.
    val hint = if (text.isEmpty()) {
        stringResource(R.string.searchview_hint)
    } else {
        ""
    }
    AppTextField(
        modifier = modifier.onFocusChanged {
            if (it.isFocused) {
                onFocusGained()
            } else {
                onFocusLost()
            }
        },
        value = text,
        onValueChange = onTextChanged,
        enabled = true,
        textStyle = AppTheme.typography.header,
        isError = false,
        placeholder = hint,
        leadingIcon = ImageVector.vectorResource(id = DesignR.drawable.ic_pie_functionality_search),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
            },
        ),
        singleLine = true,
        colors = AppTextFieldDefaults.colors(
            leadingIconColor = AppTheme.colors.iconDefault,
            placeholderColor = AppTheme.colors.contentSubdued,
        ),
        textFieldSize = TextFieldSize.MEDIUM,
    )

    // While the field is focused, back leaves the search instead of the screen.
    BackHandler(enabled = isFocused) {
        // Back calls onFocusLost directly and does not clear focus from the field itself. The
        // handler stays active until the caller passes isFocused as false.
        onFocusLost()
    }
}

/**
 * The 15 dp spacer is emitted together with the icon, so hiding the icon also removes the spacer.
 */
@Composable
private fun SearchIcon(
    isHidden: Boolean,
    onClick: () -> Unit,
    isLoading: Boolean,
) {
    if (!isHidden) {
        Spacer(modifier = Modifier.width(15.dp))
        FilterIcon(
            onClick = onClick,
            isLoading = isLoading,
        )
    }
}

@Composable
private fun FilterIcon(
    onClick: () -> Unit,
    isLoading: Boolean,
) {
    // The 48 dp size matches the search field's height. Clipping to the round shape before the
    // placeholder keeps the loading shimmer circular. The test tag is set on this button.
    IconButton(
        onClick = { onClick() },
        modifier = Modifier
            .size(48.dp)
            .testTag("filters_button")
            .clip(AppTheme.shapes.round)
            .placeholder(
                visible = isLoading,
                highlight = PlaceholderHighlight.shimmer(),
            ),
    ) {
        Icon(
            painter = painterResource(id = DesignR.drawable.ic_pie_functionality_filter),
            contentDescription = null,
        )
    }
}
