package app.dialogs

import app.resources.DrawableIds
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.toSize
import app.dropdown.FieldTokens
import app.dropdown.PopupTokens
import app.theme.JetTheme
import com.privomex.ui.compose.DropdownData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * A [JetDropdown] is a button that opens a finite set of selectable options.
 * The options menu is shown below the dropdown field.
 *
 * A [JetDropdown] receives a [list] of menu selections whose elements are
 * consumed by the [onSelectionChanged] callback
 *
 * This component is often used in forms when requesting that a user
 * select a single value
 *
 * This component contains a [DropdownMenu] that displays when the user interacts with the
 * [JetDropdown]. Clicking on the [JetDropdown] opens the menu
 *
 * [JetDropdown] can also be disabled by passing in false for enabled, disabled states are used to
 * prevent user interaction and make the disabled dropdown be discernible from the enabled inputs
 *
 * [JetDropdown] can pass in a label string to be rendered above the [JetDropdown]. A label helps guide a user to the
 * purpose of the field and provides context to the options in [list]
 *
 * @param label string to be used as a label string that appears above the dropdown component
 *
 * @param modifier used to adjust the layout or to update the behavior of the [JetDropdown]
 *
 * @param enabled pass in true to enable the dropdown or false to disable the dropdown
 * when the dropdown is disabled it passes down the correct values to update its theme
 * colors and removes the clickable behavior in order to restrict user interaction with the
 * dropdown. By default enabled = true
 *
 * @param list A list of dropdown options provided to the [JetDropdown] so that users can make selections
 *
 * @param selected the item that is pre selected, by default the first item of [list]
 * selected needs a label for it to display on the screen and a value that the [onSelectionChanged] callBack
 * will consume to make decisions based off of the user's selection
 *
 * @param onSelectionChanged called with the user's selection from the [JetDropdown]
 * each time an item of the [DropdownMenu] is clicked
 */
@Composable
fun JetDropdown(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String = "",
    list: ImmutableList<DropdownData>,
    selected: DropdownData = list.first(),
    onSelectionChanged: (DropdownData) -> Unit
) {
    // set state for the items for the caller to our JetDropdown
    var selectedItem by rememberSaveable { mutableStateOf(selected) }

    // used for toggling the expanded state of our dropdown menu
    var isExpanded by remember { mutableStateOf(false) }

    // size of the field, used to give the popup the same width
    var fieldSize by remember { mutableStateOf(Size.Zero) }

    // get the correct icon to render between expanded and collapsed dropdown states
    val icon =
        if (isExpanded) ImageVector.vectorResource(id = DrawableIds.ic_pie_chevron_chevron_up) else
            ImageVector.vectorResource(id = DrawableIds.ic_pie_chevron_chevron_down)

    // Test tag for the clickable field surface, separate from the tag on the outer column.
    val containerModifier =
        Modifier.testTag("JetDropdown::Field")

    val labelModifier =
        Modifier
            .padding(FieldTokens.labelPadding)
            .testTag("JetDropdown::Label")

    // Only the enabled branch attaches the click handler, so a disabled field ignores taps and
    // keeps the menu closed.
    val fieldModifier = containerModifier
        .then(
            if (enabled) {
                containerModifier.clickable {
                    // opens or closes the dropdown list
                    isExpanded = !isExpanded
                }.clearAndSetSemantics {
                    // Replaces the semantics of the row's children, so a screen reader announces
                    // one button named by the label, with the current choice as its state, instead
                    // of separate text and icon nodes.
                    role = Role.Button
                    // An empty label gives the button an empty description.
                    contentDescription = label
                    stateDescription = selectedItem.label
                }
            } else {
                containerModifier
            }
        )

    val contentModifier =
        Modifier
            .padding(FieldTokens.contentPadding)
            .testTag("JetDropdown::Content")

    val iconModifier =
        Modifier.padding(FieldTokens.iconPadding)

    // Converts the measured pixel width to dp, for example 1080 px at density 2.625 gives about
    // 411 dp. Before the first layout the size is zero, so the width is 0 dp until the field has
    // been measured.
    val popupModifier =
        Modifier
            .width(with(LocalDensity.current) { fieldSize.width.toDp() })
            .padding(PopupTokens.containerPadding)
            .testTag("JetDropdown::Popup")

    // pass down a menuItemModifier
    val menuItemModifier =
        Modifier
            .fillMaxWidth()
            .padding(PopupTokens.menuItemPadding)

    Column(
        modifier = modifier
            .testTag("JetDropdown")
            // merge the semantics of the children into a single node
            .semantics(mergeDescendants = true) {
                // when disabled, accessibility tools report the dropdown as a disabled button
                if (!enabled) {
                    // When disabled, the field has no semantics of its own, so the button role and
                    // the disabled flag are set here on the merged column node instead.
                    role = Role.Button
                    disabled()
                }
            }
    ) {
        // The label row is omitted entirely when the label is empty, rather than leaving blank
        // space.
        if (label.isNotEmpty()) {
            Text(
                text = label,
                modifier = labelModifier,
                color = FieldTokens.colors.getLabelColor(enabled = enabled).value,
                style = FieldTokens.styles.getLabelStyle().value
            )
        }

        Surface(
            modifier = fieldModifier,
            color = FieldTokens.colors.getBackgroundColor(enabled = enabled).value,
            border = BorderStroke(FieldTokens.borderWidth, FieldTokens.colors.getBorderColor(enabled = enabled).value),
            shape = FieldTokens.shape,
            elevation = FieldTokens.noBorderWidth
        ) {
            // Records the row's size in pixels after each layout. The popup reads it to match the
            // field's width.
            Row(
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    fieldSize = coordinates.size.toSize()
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the local selection, which is seeded from the selected argument only on
                // first composition and kept across saved state. A later change to selected does
                // not update it.
                Text(
                    modifier = Modifier
                        .weight(1f, false) // wrap the size of the element
                        .then(contentModifier),
                    text = selectedItem.label,
                    style = FieldTokens.styles.getContentStyle().value,
                    color = FieldTokens.colors.getContentColor(enabled = enabled).value
                )
                // The chevron has no description because the field's own semantics already give
                // its state.
                Icon(
                    modifier = iconModifier,
                    imageVector = icon,
                    contentDescription = null,
                    tint = FieldTokens.colors.getIconColor(enabled = enabled).value
                )

                //build the menu
                DropdownMenu(
                    modifier = popupModifier,
                    expanded = isExpanded,
                    onDismissRequest = {
                        isExpanded = false
                    }
                ) {
                    // fills the menu with items that correspond to the list of options, all options have data fields
                    // to render labels and values (labels for the user <--> values for onSelectionChanged to consume)
                    list.forEach { data ->
                        // this is where we build dropdown items like a normal list
                        DropdownMenuItem(
                            onClick = {
                                selectedItem = data
                                isExpanded = false
                                onSelectionChanged.invoke(selectedItem)
                                // push state up towards our caller to do something
                            },
                            modifier = menuItemModifier
                        ) {
                            // Every entry equal to the current selection gets the selected style,
                            // so duplicate entries would both appear selected.
                            Text(
                                text = data.label,
                                modifier = Modifier.fillMaxWidth(),
                                color = PopupTokens.colors.getMenuItemColor().value,
                                style = PopupTokens.styles.getMenuItemStyle(selectedItem == data).value
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Wrapper around [JetDropdown] that accepts a plain [List] of items.
 *
 * @param modifier the modifier to apply to this layout
 * @param label string that appears above the dropdown
 * @param list list of items to show in dropdown
 * @param selected select item
 * @param onSelectionChanged will be called when an item is selected
 */
@Composable
fun JetDropdownMenu(
    modifier: Modifier = Modifier,
    label: String = "",
    list: List<DropdownData>,
    selected: DropdownData = list.first(),
    shape: Shape = JetTheme.shapes.medium,
    onSelectionChanged: (DropdownData) -> Unit,
) {
    // The list is converted because JetDropdown requires an ImmutableList. An empty list fails
    // earlier, because the default selected calls first(), which throws NoSuchElementException.
    JetDropdown(
        modifier = modifier,
        label = label,
        list = list.toImmutableList(),
        selected = selected,
        onSelectionChanged = onSelectionChanged,
    )
}
