/*
 * Renders the dish-suggestion screen: a Scaffold whose top bar holds a search field, or, when
 * embedded, only the suggestion list. Both layouts pass the same data, callbacks and list state to
 * CyleRexSuggestionsScreenContent. A system back handler is also registered, but it is switched on
 * only while the soft keyboard is hidden. rememberIsKeyboardOpen supplies that flag by checking
 * the root window insets on every global layout pass.
 */
package cylerex.ui.composable

import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.dialogs.JetAppBar
import app.dialogs.defaultUpButton
import app.theme.JetTheme
import restaurant2.Suggestion as DishSuggestion
import utilities.compose.ImmutableList as ItemList
import utils.withArgument
import cylerex.R

/**
 * 输入直接建议页面（Top App Bar + 搜索内容）
 * @param isEmbedded 为 true 时不显示 Top App Bar
 */
@Composable
internal fun CyleRexSuggestionsScreenLayout(
    isEmbedded: Boolean,
    suggestions: ItemList<DishSuggestion>,
    usedQuery: String,
    cyleRexUserInput: String,
    deliveryToggleSelected: Boolean,
    isAutocompleteEnabled: Boolean,
    onBackPressed: () -> Unit,
    onSuggestionClick: (DishSuggestion) -> Unit,
    onSeeAllResults: (String) -> Unit,
    onDishSuggestionsSearchTextChanged: (String) -> Unit,
    onDishSuggestionsSearchFocusGained: () -> Unit,
    onDishSuggestionsSearchFocusLost: () -> Unit,
    listState: LazyListState = rememberLazyListState(),
) {
    // Only the standalone layout gets the app bar and search field. The embedded layout depends on
    // its host for text input and focus callbacks.
    if (!isEmbedded) {
        // The theme colour is read here, in composable scope, and passed as the Scaffold
        // background so the screen matches the theme.
        val background = JetTheme.colors.background
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                JetAppBar(
                    title = "",
                    actions = {
                        // 输入为空时搜索动作不做任何事
                        val onSearch: () -> Unit = if (cyleRexUserInput.isNotEmpty()) {
                            // Binds the input text at composition time. A new lambda is built
                            // whenever cyleRexUserInput changes.
                            withArgument(onSeeAllResults, cyleRexUserInput)
                        } else {
                            {}
                        }
                        SearchBar(
                            value = cyleRexUserInput,
                            hint = stringResource(R.string.searchview_hint_dish_search),
                            onValueChange = onDishSuggestionsSearchTextChanged,
                            onFocusGained = onDishSuggestionsSearchFocusGained,
                            onFocusLost = onDishSuggestionsSearchFocusLost,
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("top_app_bar_text_field"),
                            onSearch = onSearch
                        )
                    },
                    navigationIcon = defaultUpButton(
                        onClick = onBackPressed,
                        title = stringResource(R.string.dish_suggestions_screen_up_button_icon_cd),
                    )
                )
            },
            backgroundColor = background
        ) { paddingValues ->
            CyleRexSuggestionsScreenContent(
                suggestions = suggestions,
                usedQuery = usedQuery,
                cyleRexUserInput = cyleRexUserInput,
                isDelivery = deliveryToggleSelected,
                showHeader = isAutocompleteEnabled,
                onSuggestionClick = onSuggestionClick,
                onSeeAllResults = onSeeAllResults,
                modifier = Modifier.padding(paddingValues),
                lazyListState = listState,
            )
        }
    } else {
        // No padding modifier is passed here because there are no Scaffold insets to apply. The
        // same listState object is passed in both branches, so the scroll position survives a
        // change of isEmbedded.
        CyleRexSuggestionsScreenContent(
            suggestions = suggestions,
            usedQuery = usedQuery,
            cyleRexUserInput = cyleRexUserInput,
            isDelivery = deliveryToggleSelected,
            showHeader = isAutocompleteEnabled,
            onSuggestionClick = onSuggestionClick,
            onSeeAllResults = onSeeAllResults,
            lazyListState = listState,
        )
    }

    // Back calls onBackPressed only when no keyboard is visible. For example, if the root insets
    // are null the flag becomes true, the handler is disabled, and back is not routed to
    // onBackPressed.
    val isKeyboardOpen by rememberIsKeyboardOpen()
    BackHandler(
        enabled = !isKeyboardOpen,
        onBack = { onBackPressed() },
    )
}

/**
 * Returns a State that is refreshed after each layout pass of the current view. It reads false
 * until the first pass runs.
 */
@Composable
private fun rememberIsKeyboardOpen(): State<Boolean> {
    // The state is remembered so that the same object persists across recompositions. Otherwise
    // the listener would write to a state the caller no longer reads.
    val isKeyboardOpen = remember { mutableStateOf(value = false) }
    val view = LocalView.current

    // The effect is keyed on the view. If LocalView changes, the old listener is removed before a
    // new one is attached to the new view.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // 根窗口 insets 不可用时视为键盘已打开
            isKeyboardOpen.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Removing the listener when the effect leaves composition stops it from updating state
        // after the screen is gone.
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }

    // The State object is returned rather than its value, so callers that read it through
    // delegation recompose when the keyboard opens or closes.
    return isKeyboardOpen
}
