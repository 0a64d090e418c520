/*
 * Orders delivery fee bands by ascending minimum order, so a band's index in the sorted list gives
 * its position among the bands.
 */
package app.menu.basket2

import com.renvalio.menu.model.DisplayDeliveryFeeBand

class DeliveryFeeBandComparator : Comparator<DisplayDeliveryFeeBand> {
    override fun compare(band1: DisplayDeliveryFeeBand, band2: DisplayDeliveryFeeBand): Int {
        return compareValues(band1.minimumOrder, band2.minimumOrder)
    }
}
