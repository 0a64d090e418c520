package restaurant2

import analytics.AnalyticsValue

/**
 * listPosition is a plain Int, while title, subtitle, trackingId and verticalId are wrapped in
 * AnalyticsValue.
 */
data class Carousel(
    val id: ShowDishesUseCase,
    val contentIds: List<ShowDishesUseCase>,
    val title: AnalyticsValue<CarouselTitle>,
    val subtitle: AnalyticsValue<StateProvider>,
    val trackingId: AnalyticsValue<AutocompleteState>,
    val listPosition: Int,
    val verticalId: AnalyticsValue<Vertical2>,
    val focusedProperties: List<String>,
)
