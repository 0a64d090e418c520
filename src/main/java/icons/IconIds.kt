package icons

import app.resources.DrawableIds

/**
 * The Pie icon drawables the restaurant card draws, under the ids of the app's drawables.
 */
object IconIds {
    val ic_pie_bag_basket_basket: Int = DrawableIds.ic_pie_bag_basket_basket
    val ic_pie_travel_transport_bike: Int = DrawableIds.ic_pie_travel_transport_bike
}
