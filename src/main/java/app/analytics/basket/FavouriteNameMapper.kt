/*
 * Maps a favourite to its id, used to name every favourite in attempt events.
 */
package app.analytics.basket

import menu.display.DisplayFavouriteItem

internal object FavouriteNameMapper : (DisplayFavouriteItem) -> CharSequence {
    override fun invoke(favourite: DisplayFavouriteItem): CharSequence = favourite.id
}
