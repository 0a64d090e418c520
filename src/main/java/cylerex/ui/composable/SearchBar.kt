/*
 * Shows a single-line text field with a search icon and the theme's colours, and hands each edit,
 * focus change and search key press to the caller.
 */
package cylerex.ui.composable

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.ImeAction
import app.theme.JetTheme

/**
 * The dish search box of the suggestions screen's top bar: the typed text, the hint while it is
 * empty, focus changes reported as gained or lost, and the keyboard's search action.
 */
@Composable
internal fun SearchBar(
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    onFocusGained: () -> Unit,
    onFocusLost: () -> Unit,
    modifier: Modifier = Modifier,
    onSearch: () -> Unit = {},
) {
    // The field is controlled: it shows only value, so typed text appears once the caller passes
    // the new string back from onValueChange. Each focus change calls exactly one of the two focus
    // callbacks. ImeAction.Search puts a search key on the keyboard, and pressing it calls
    // onSearch, which does nothing by default.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.onFocusChanged { if (it.isFocused) onFocusGained() else onFocusLost() },
        placeholder = { Text(text = hint, style = JetTheme.typography.body, color = JetTheme.colors.contentSubdued) },
        leadingIcon = { Icon(imageVector = Icons.Default.Search, contentDescription = null, tint = JetTheme.colors.iconDefault) },
        textStyle = JetTheme.typography.body,
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        colors = TextFieldDefaults.textFieldColors(
            textColor = JetTheme.colors.textDefault,
            backgroundColor = JetTheme.colors.backgroundSubtle,
        ),
    )
}
