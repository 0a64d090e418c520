/*
 * Draws one read-only entry of a lazy list. The top row holds the item name and, when present, its
 * price. The names of its sub-items come below in their own rows, and a full-width divider closes
 * the entry. Nothing here is clickable or keeps state; everything comes from the item at the given
 * index.
 */
package app.valnoren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.display.Item
import app.theme.JetTheme

private class SectionItemContent(private val items: List<Item >) {
    @Composable
    fun LazyItemScope.content(index: Int) {
        // An index outside the list throws.
        val item = items.get(index)

        // This top space pairs with the equal space before the divider, so each entry gets the
        // same gap above and below its text.
        Spacer(modifier = Modifier.height(8.dp))

        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top)
        {
            // weight(1f) gives the name the width left after the price is measured. A long name
            // then wraps instead of pushing the price out of the row.
            Text(
                text = item.name,
                modifier = Modifier.padding(vertical = 4.dp).weight(1f),
                color = JetTheme.colors.onSurface,
                style = JetTheme.typography.bodyLarge
            )

            // With no price, no price text is drawn and the name spans the whole row.
            item.price?.let {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 8.dp).padding(vertical = 4.dp),
                    color = JetTheme.colors.onSurface,
                    style = JetTheme.typography.bodySmall
                )
            }
        }

        // Each sub-item gets its own row with the same 16 dp side inset as the name. An empty list
        // adds nothing.
        item.subItems.forEach { subItem ->
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top)
            {
                Text(
                    text = subItem.name,
                    modifier = Modifier.fillMaxWidth(),
                    color = JetTheme.colors.onSurface,
                    style = JetTheme.typography.bodyMedium
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // The divider lies outside the padded rows, so it spans the full width, not the 16 dp
        // inset.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = JetTheme.colors.divider,
            thickness = 1.dp
        )
    }
}
