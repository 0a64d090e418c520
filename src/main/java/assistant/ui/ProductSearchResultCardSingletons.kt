/*
 * Holds three composable lambdas as vals of a singleton object, so each is built once and the same
 * instance is returned on every read. Two of them wrap a single call into another composable with
 * fixed arguments. The third renders ProductSearchResultCard over a fixed, in-memory set of two
 * retailers with three items each, and wires both callbacks to no-ops so nothing is reported back.
 */
package assistant.ui

import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.model.ProductSearchItemResult
import com.privomex.assistant.model.ProductSearchResult
import com.privomex.assistant.model.ProductSearchRetailerResult
import com.privomex.assistant.model.Retailer

object ProductSearchResultCardSingletons {
    /**
     * Runs with a c1.b_2 receiver, so it can only be invoked inside that scope. It calls b1.q0_2.a
     * with a modifier that t_2.w builds from the bare Modifier and 12.dp.
     */
    val itemContentLambda:
            @Composable
            c1.b_2.() -> Unit = {
        b1.q0_2.a(
            modifier = t_2.w(
                Modifier,
                12.dp
            )
        )
    }

    /**
     * Calls t1.h0_2.b with the value of o1.a_2.a(n1.a_2.a_3.a) and null as its second argument.
     */
    val iconLambda: @Composable () -> Unit =
        {
            t1.h0_2.b(
                o1.a_2.a(n1.a_2.a_3.a),
                null,
            )
        }

    /**
     * Both retailers start from Retailer.empty and override only the named fields. The second adds
     * starRating 4.5 and ratingCount 2, while the first keeps the empty defaults, so the card is
     * shown both with and without a rating. Every item uses price 499 and the same productId.
     */
    val previewResultsLambda: @Composable () -> Unit =
        {
            ProductSearchResultCard(
                onRetailerSelected = { _, _ -> },
                onFavoriteToggle = { _, _, _ -> },
                productSearchResult = ProductSearchResult(
                    0,
                    results = listOf(
                        ProductSearchRetailerResult(
                            retailer = Retailer.empty.copy(
                                name = "Burger King",
                            ),
                            productSearchItemResults = listOf(
                                ProductSearchItemResult(
                                    productId = "",
                                    productName = "Whopper",
                                    productPrice = 499,
                                ),
                                ProductSearchItemResult(
                                    productId = "",
                                    productName = "Big King",
                                    productPrice = 499,
                                ),
                                ProductSearchItemResult(
                                    productId = "",
                                    productName = "Chicken Royale",
                                    productPrice = 499,
                                ),
                            )
                        ),
                        ProductSearchRetailerResult(
                            retailer = Retailer.empty.copy(
                                name = "Laksa Kingdom",
                                starRating = 4.5,
                                ratingCount = 2,
                            ),
                            productSearchItemResults = listOf(
                                ProductSearchItemResult(
                                    productId = "",
                                    productName = "Chicken Laksa with Tofu And Prawn",
                                    productPrice = 499,
                                ),
                                ProductSearchItemResult(
                                    productId = "",
                                    productName = "Beef Laksa",
                                    productPrice = 499,
                                ),
                                ProductSearchItemResult(
                                    productId = "",
                                    productName = "Prawn Laksa",
                                    productPrice = 499,
                                ),
                            ),
                        )
                    )
                ),
            )
        }
}
