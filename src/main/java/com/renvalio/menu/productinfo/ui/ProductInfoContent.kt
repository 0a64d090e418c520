/*
 * Renders the product info screen from the view model's UI state. The header text comes from the
 * parameters, and the middle section switches between Loading, Error and Success. The link buttons
 * send events to the view model instead of navigating themselves.
 */
package com.renvalio.menu.productinfo.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.contactform.events.ContactFormLinkEvent
import app.contactform.events.ProductLinkEvent
import app.productinfo.ui.ProductInfoUiState
import app.productinfo.viewmodel.ProductInfoViewModel
import menuresources.R

/**
 * The product info screen: the product's name (and the item it belongs to), then what the server
 * tells about it once loaded, a link to the contact form and, where shown, the content report page.
 */
@Composable
fun ProductInfoContent(
    productName: String,
    itemName: String?,
    restaurantName: String,
    viewModel: ProductInfoViewModel,
    isMenuContentReportUiVisible: Boolean,
    contentReportUrl: String,
    dismiss: () -> Unit,
) {
    // Nothing here asks for the load; it only reads the state flow and recomposes on each new
    // value.
    val uiState by viewModel.uiState.collectAsState()
    Surface(Modifier.fillMaxSize()) {
        // verticalScroll comes before padding, so the padding scrolls with the content.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TextButton(onClick = dismiss) { Text(stringResource(R.string.menu_product_info_close)) }
            Text(productName, style = MaterialTheme.typography.h6)
            itemName?.let { Text(it, style = MaterialTheme.typography.subtitle1) }
            // Binding uiState to a local is needed for the smart cast to Success, because a
            // delegated property cannot be smart cast.
            when (val state = uiState) {
                ProductInfoUiState.Loading -> CircularProgressIndicator()
                ProductInfoUiState.Error -> Text(stringResource(R.string.menu_product_info_error))
                is ProductInfoUiState.Success -> {
                    // Description and labels are each skipped on their own, so a Success with
                    // neither shows only the header and buttons.
                    state.description?.let { Text(it) }
                    if (state.labels.isNotEmpty()) {
                        // Labels are joined with a localized separator; with ", " for example,
                        // ["Vegan", "Spicy"] becomes "Vegan, Spicy".
                        Text(state.labels.joinToString(stringResource(R.string.menu_product_info_separator)))
                    }
                }
            }
            TextButton(onClick = { viewModel.handleEvent(ContactFormLinkEvent) }) {
                Text(stringResource(R.string.menu_product_info_contact_us))
            }
            // contentReportUrl is read only when the caller makes the report link visible.
            if (isMenuContentReportUiVisible) {
                TextButton(onClick = { viewModel.handleEvent(ProductLinkEvent(contentReportUrl)) }) {
                    Text(stringResource(R.string.report_illegal_content))
                }
            }
        }
    }
}
