/*
 * Maps a favourite to its id, used to name selected favourites in success events.
 */
package app.analytics.basket

import menu.display.DisplayFavouriteItem

internal object ActiveFavouriteNameMapper : (DisplayFavouriteItem) -> CharSequence {
    override fun invoke(favourite: DisplayFavouriteItem): CharSequence = favourite.id
}
