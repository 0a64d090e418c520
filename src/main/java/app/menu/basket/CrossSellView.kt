/*
 * Display contract for the branded cross-sell carousel. The presenter passes the built state, the
 * image source and both callbacks through unchanged.
 */
package app.menu.basket

import app.basket.ui2.BrandedCrossSellUiState
import app.carousel2.CarouselAction
import app.imagedata.ImageDataSource
import app.menu.domain.CrossSellInCarousel

interface CrossSellView {

    fun showCrossSell(
        brandedCrossSellUiState: BrandedCrossSellUiState,
        imageProvider: ImageDataSource,
        clickListener: Function1<CrossSellInCarousel, Unit>,
        handleListInteraction: Function2<CarouselAction, String, Unit>
    )
}
