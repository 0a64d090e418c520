/*
 * Renders the body of a brand sign-up bottom sheet from a SignUpContent model, passing the title
 * and close handling to BottomSheetWithTitle. Everything sits in one padded Column: a
 * call-to-action text naming the brand, an optional tappable privacy policy, and then a footer
 * that depends on the model's state. A SignedUpUiModel gets a success row, while a SignUpUiModel
 * gets a sign-up button whose enabled state comes from isSignupEnabled rather than from the model.
 * Taps on the policy text and on the button are forwarded to actions carried by the model.
 */
package orderdetails.composable

import app.theme.size
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottomsheet.SignUpContent
import app.resources.DrawableIds
import app.dialogs.primaryButton
import app.dropdown.Size2 as Size
import app.orders.OrderReviewStrings
import app.theme.JetTheme

@Composable
fun BrandSignupBottomSheetContent(
    uiModel: SignUpContent,
    isSignupEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {}

) {
    // Read here during composition because the onClick lambda below is not composable and cannot
    // read LocalContext itself.
    val context = LocalContext.current
    BottomSheetWithTitle(title = uiModel.title, onCloseClicked = onClose, modifier = modifier) {
        item {
            // Test tags on this column and its children let UI tests locate each part of the
            // sheet.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = JetTheme.spacings.large.size,
                        end = JetTheme.spacings.large.size,
                        bottom = JetTheme.spacings.large.size,
                    )
                    .testTag("orders_brand_signup_bottom_sheet")
            ) {
                // Formats the brand name into the call-to-action string resource.
                Text(
                    text = stringResource(OrderReviewStrings.orders_brand_signup_cta_text, uiModel.brandName),
                    modifier = Modifier
                        .testTag("orders_brand_signup_bottom_sheet_signup_text"),
                    color = JetTheme.colors.brand,
                    style = JetTheme.typography.body,
                )
                Spacer(modifier = Modifier
                    .height(JetTheme.spacings.small.size))
                // When privacyPolicy is null, the policy text and its trailing large spacer are
                // both left out, so the footer follows the small spacer directly.
                uiModel.privacyPolicy?.let { privacyPolicy ->
                    ClickableText(
                        text = privacyPolicy,
                        modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_privacy_policy"),
                        style = JetTheme.typography.caption.copy(
                            color = JetTheme.colors.brand,
                            fontSize = 12.sp,
                            lineHeight = 16.sp
                        ),
                        onClick = { offset ->
                            privacyPolicy.getStringAnnotations(
                                tag = "policy",
                                start = offset,
                                end = offset
                            ).firstOrNull()
                                ?.let {
                                    // Reached only when the tapped character offset falls inside a
                                    // span annotated with tag "policy"; taps elsewhere in the text
                                    // do nothing, and the first matching annotation's item string
                                    // is handed over with the captured context.
                                    uiModel.privacyPolicyAction.invoke(context, it.item)
                                }
                        }
                    )
                    Spacer(
                        modifier = Modifier
                            .height(JetTheme.spacings.large.size)
                    )
                }

                // The footer depends on the model's subtype; a model that is neither
                // SignedUpUiModel nor SignUpUiModel gets no footer at all.
                if (uiModel is SignUpContent.SignedUpUiModel) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(JetTheme.colors.surface, JetTheme.shapes.medium)
                            .padding(JetTheme.spacings.large.size)
                            .testTag("orders_brand_signup_bottom_sheet_signed_container"),
                        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.large.size)
                    ) {
                        // A null contentDescription leaves the icon out of accessibility output;
                        // the text beside it carries the message.
                        Icon(
                            imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_functionality_check_circle_large),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = JetTheme.colors.success
                        )
                        Text(
                            text = stringResource(OrderReviewStrings.orders_brand_already_signup),
                            modifier = Modifier.testTag("orders_brand_signup_bottom_sheet_signed_text"),
                            color = JetTheme.colors.brand,
                            style = JetTheme.typography.caption,
                        )
                    }

                }else if(uiModel is SignUpContent.SignUpUiModel){
                    // Aligned to the Column's end edge; the label comes from the action's string
                    // resource, and isSignupEnabled is passed through as the button's enabled
                    // flag.
                    primaryButton(
                        onClick = {
                            uiModel.signupAction.action.invoke()
                        },
                        size = Size.SMALL,
                        modifier = Modifier
                            .align(Alignment.End)
                            .testTag("orders_brand_signup_bottom_sheet_signup_button"),
                        text = stringResource(uiModel.signupAction.label),
                        enabled = isSignupEnabled
                    )
                }
            }
        }
    }
}
