/*
 * Declares the orderId argument as a required, non-nullable string for the receipt route.
 */
package orders.compose

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object ReceiptOrderIdArgument {
    fun configureOrderIdArgument(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.type = NavType.StringType
        navArgumentBuilder.nullable = false
    }
}
