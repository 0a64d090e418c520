/*
 * Accepts a marketplace delivery time selection and discards it, changing no state.
 */
package orderdetails.composable

import app.bottomsheet.ReviewFormUiModel.MarketplaceDeliveryTime

internal object IgnoreMarketplaceDeliveryTime : Function1<MarketplaceDeliveryTime, Unit> {
  override fun invoke(option: MarketplaceDeliveryTime) {
  }
}
