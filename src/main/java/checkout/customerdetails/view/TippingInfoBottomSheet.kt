/*
 * Renders the body of a modal bottom sheet about tipping: a title, a fixed illustration, the tip
 * information text read from the passed customer details, and a button that closes the sheet. The
 * only local state is a remembered coroutine scope and a scroll state. Closing works only if the
 * caller passes the sheet state, because the button does nothing but ask that state to hide.
 */
package checkout.customerdetails.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material.ModalBottomSheetState as SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.dialogs.primaryButton
import app.resources.DrawableIds
import app.dropdown.Size2
import app.theme.JetTheme
import app.context.R
import kotlinx.coroutines.launch
import com.renvalio.checkout.customerdetails.model.DisplayCustomerDetails

@Composable
@ExperimentalMaterial3Api
fun TippingInfoBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    sheetState: SheetState? = null
) {
    // hide() is a suspend call, so the click handler needs a scope tied to this composition to
    // launch it from.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // The fixed 420dp height bounds the sheet. The weight on the inner column gives all space left
    // over after the button row to the content, so the button stays at the bottom however long the
    // text is.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(420.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = 8.dp)
        ) {
            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )

            // Sheet title composable declared in this package
            SheetTitle(
                text = stringResource(id = R.string.customer_details_form_label_tipping_info)
            )

            // With a null content description the image is treated as decorative and gets no
            // spoken label.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .width(200.dp)
                    .height(200.dp),
                imageVector = ImageVector.vectorResource(id = DrawableIds.img_pie_courier_using_app_1_large),
                contentDescription = null
            )

            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )

            // Only the tip text scrolls. If the text is taller than the space left below the
            // image, it scrolls here instead of pushing the button row off the sheet.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .verticalScroll(scrollState)
            ) {
                Text(
                    text = displayCustomerDetails.displayTipping.tipInfoText,
                    style = JetTheme.typography.body,
                    color = JetTheme.colors.contentDefault
                )
            }

            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // If no sheet state was given, the safe call makes the launched coroutine do nothing,
            // so the sheet stays open.
            primaryButton(
                onClick = {
                    coroutineScope.launch {
                        sheetState?.hide()
                    }
                },
                size = Size2.MEDIUM,
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.customer_details_form_label_tipping_info_button),
            )
        }
    }
}
