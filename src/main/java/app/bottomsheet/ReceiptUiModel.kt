/*
 * Describes the receipt section of a bottom sheet as Compose UI state. A shared interface exposes
 * restaurant name, image, order number and menu items, and three variants implement it: a detailed
 * receipt, a shorter overview and a loading placeholder. Nested data classes hold totals, subtotal
 * lines, payment and out-of-stock refunds as ready-to-show strings and resources.
 */
package app.bottomsheet

import android.content.Context
import androidx.compose.runtime.Immutable
import app.text.TextResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Immutable
interface ReceiptUiModel : SectionUiModel {
    val restaurantName: String
    val menuItems: ImmutableList<MenuItemUiModel>
    val orderNumber: String
    val restaurantImage: RestaurantImageUiModel

    @Immutable
    data class ReceiptDetailedUiModel(
        override val restaurantName: String,
        override val restaurantImage: RestaurantImageUiModel,
        override val orderNumber: String,
        override val menuItems: ImmutableList<MenuItemUiModel>,
        val outOfStockUiModel: OutOfStockUiModel?,
        val total: TotalUiModel,
        val subTotalLines: ImmutableList<SubTotalUiModel>,
        val orderDate: String,
        val payment: PaymentUiModel?,
    ) : ReceiptUiModel

    @Immutable
    data object ReceiptLoading : ReceiptUiModel {
        override val restaurantName: String
            get() = ""
        override val menuItems: ImmutableList<MenuItemUiModel>
            get() = persistentListOf()
        override val orderNumber: String
            get() = ""
        override val restaurantImage: RestaurantImageUiModel
            get() = RestaurantImageUiModel(
                logoUrl = "",
                action = { /* do nothing */ },
            )
    }

    @Immutable
    data class ReceiptOverviewUiModel(
        override val restaurantName: String,
        override val restaurantImage: RestaurantImageUiModel,
        override val orderNumber: String,
        override val menuItems: ImmutableList<MenuItemUiModel>,
        val outOfStockUiModel: OutOfStockUiModel?,
        val total: TotalUiModel,
        val orderId: String,
    ) : ReceiptUiModel

    data class RestaurantImageUiModel(
        val logoUrl: String,
        val action: (Context) -> Unit,
    )

    data class TotalUiModel(
        val total: String,
        val isCharged: Boolean,
    )

    data class SubTotalUiModel(
        val name: TextResource,
        val price: String,
        val textColor: TextColor = TextColor.Default,
    ) {
        enum class TextColor {
            Default,
            Green
        }
    }

    data class PaymentUiModel(
        val title: Int,
        val icon: Icon?,
        val name: TextResource?,
    ) {
        data class Icon(
            val res: Int,
            val useTint: Boolean,
        )
    }

    data class OutOfStockUiModel(
        val outOfStockItems: ImmutableList<MenuItemUiModel>,
        val refundDetails: ImmutableList<RefundDetails>,
        val totalRefunded: String,
    ) {
        data class RefundDetails(
            val type: RefundType,
            val amount: String,
        ) {
            enum class RefundType {
                SERVICE_CHARGE,
                UNKNOWN,
            }
        }
    }
}
