/*
 * Backs a ViewPager2 with one OpeningTimesFragment per entry of the opening times list.
 */
package openingTimes

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import com.renvalio.restaurantinfo.ui.OpeningTimesFragment

internal class OpeningTimesAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private var dailyOpeningTimes: List<DisplayOpeningTimesByService> = emptyList()

    fun setDailyOpeningTimes(dailyOpeningTimesByService: List<DisplayOpeningTimesByService>) {
        dailyOpeningTimes = dailyOpeningTimesByService
        // Refreshes every page. Because getItemId and containsItem work on stable ids,
        // FragmentStateAdapter can keep fragments whose ids are still present and drop the rest.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dailyOpeningTimes.size
    }

    /**
     * getItemId and containsItem must agree. Ids should be unique, or fragments for different
     * pages can be confused.
     */
    override fun getItemId(position: Int): Long {
        return dailyOpeningTimes[position].id
    }

    override fun containsItem(itemId: Long): Boolean {
        return dailyOpeningTimes.any { it.id == itemId }
    }

    /**
     * Only openingTimes is passed on, so the fragment does not see the entry's id.
     */
    override fun createFragment(position: Int): Fragment = OpeningTimesFragment.newInstance(dailyOpeningTimes[position].openingTimes)
}
