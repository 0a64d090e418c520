/*
 * Builds the brand sign-up bottom sheet for a restaurant. It is either a signed-up variant with
 * confirmation text or a sign-up variant with a sign-up action. Both share the header image,
 * marketing texts, a read-more action and a privacy-policy line. The policy text is split around a
 * web address, which becomes an underlined span tagged "policy" with the URL. A click on it is
 * logged before the navigator opens the URL. create returns null when the brand id, the brand name
 * or a matching Brand is missing.
 */
package app.order.notification

import analytics.SignupEventLogger
import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.bottomsheet.Brand
import app.bottomsheet.SignUpContent
import app.order2.RestaurantInfo
import app.orders.navigation2.OrderNavigator
import com.renvalio.experiment.fullstack.BrandMarketingInfo
import orders.OrderDrawables
import app.orders.OrderReviewStrings

class BrandSignupBottomSheetFactory(
    private val navigator: OrderNavigator,
    private val signupEventLogger: SignupEventLogger
) {
    // A web address in the policy text, with any trailing full stop: "x.com." in "Read it at x.com.".
    private val policyLinkRegex = Regex("""(https?://)?[\w-]+(\.[\w-]+)+\S*""")

    private fun brandBackgroundRes(brand: Brand): Int {
        return when (brand) {
            Brand.KFC -> OrderDrawables.background_brand_kfc
            Brand.GREGGS -> OrderDrawables.background_brand_greggs_lightning
        }
    }

    private fun formatPolicy(policy: String): AnnotatedString? {
        // The first group is the whole match. Policy text with no address yields a null policy
        // line.
        val link = policyLinkRegex.find(policy)?.groups?.firstOrNull() ?: return null

        // Drop a trailing full stop from the link text; it is appended after the link instead.
        var url = link.value
        // For "Read it at x.com." the link is "x.com." and the url becomes "x.com".
        if (url.last() == '.') {
            url = url.dropLast(1)
        }
        // Splitting on every match gives ["Read it at ", ""] for the example. first() is the text
        // before the first address and last() is the text after the last one.
        val policyName = policyLinkRegex.split(policy, 0)

        return buildAnnotatedString {
            append(policyName.first())
            // The annotation carries the URL, and pop() closes it so it covers only the underlined
            // link text.
            pushStringAnnotation("policy", url)
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                append(url)
            }
            pop()
            // The stripped full stop is restored outside the link, so the line still reads "Read
            // it at x.com." with only "x.com" underlined.
            if (url != link.value) append('.')
            append(policyName.last())
        }
    }

    private fun createPolicyClickHandler(
        displayName: String?,
        restaurantId: String?
    ): (Context, String) -> Unit {
        // The handler opens the URL it receives at click time, not the one found in formatPolicy.
        return { context, url ->
            signupEventLogger.trackPolicyClicked(displayName, restaurantId)
            navigator.openUrl(context, url)
        }
    }

    private fun readMoreAction(onReadMore: () -> Unit): SignUpContent.Action {
        return SignUpContent.Action(
            label = OrderReviewStrings.orders_brand_signup_read_more_label,
            action = { onReadMore() })
    }

    private fun signupAction(
        brand: Brand,
        onSignup: (Brand) -> Unit
    ): SignUpContent.Action {
        return SignUpContent.Action(
            label = OrderReviewStrings.orders_brand_signup,
            action = { onSignup(brand) })
    }

    fun create(restaurantInfo: RestaurantInfo,
               brandMarketingInfo: BrandMarketingInfo,
               isSignedUp: Boolean,
               onReadMore: () -> Unit, onSignup: (Brand) -> Unit): SignUpContent? {
        val brandId = restaurantInfo.brandId ?: return null
        val brandName = restaurantInfo.brandName ?: return null
        // A brand id that Brand.fromBrandId does not recognise yields no sheet.
        val brand = Brand.fromBrandId(brandId) ?: return null
        val displayName = restaurantInfo.displayName
        val restaurantId = restaurantInfo.id

        // The two variants differ only in their last argument: confirmation text or a sign-up
        // action.
        return if (isSignedUp) {
            SignUpContent.SignedUpUiModel(
                headerImageResource = brandBackgroundRes(brand),
                title = brandMarketingInfo.title,
                brandName = brandName,
                description = brandMarketingInfo.tagline,
                privacyPolicy = formatPolicy(brandMarketingInfo.privacyPolicy),
                privacyPolicyAction = createPolicyClickHandler(displayName, restaurantId),
                readMoreAction = readMoreAction(onReadMore),
                signedUpText = OrderReviewStrings.orders_brand_already_signup
            )
        } else {
            SignUpContent.SignUpUiModel(
                headerImageResource = brandBackgroundRes(brand),
                title = brandMarketingInfo.title,
                brandName = brandName,
                description = brandMarketingInfo.tagline,
                privacyPolicy = formatPolicy(brandMarketingInfo.privacyPolicy),
                privacyPolicyAction = createPolicyClickHandler(displayName, restaurantId),
                readMoreAction = readMoreAction(onReadMore),
                signupAction = signupAction(brand, onSignup)
            )
        }
    }
}
