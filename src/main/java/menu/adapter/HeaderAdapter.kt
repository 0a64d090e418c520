/*
 * Shows one header row in a RecyclerView. submitHeader wraps a DisplayMenu and an Intent into a
 * one-element list of MenuItem2.Header. onCreateViewHolder builds a HeaderViewHolder with the
 * formatter, loggers and coroutine scope. onBindViewHolder passes the item, that holder and every
 * click callback to MenuHeaderBinder, which does the actual binding. Callbacks reach the view only
 * through the binder on each bind, never through the holder's constructor.
 */
package menu.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import app.format.PriceFormatter
import app.menu.basket.MenuHeaderBinder
import app.menu.binding.LandingPageHeaderBinding
import app.menu.domain.ServiceType
import app.menu.holder2.HeaderViewHolder
import data.stampcard.ProgressState
import kotlinx.coroutines.CoroutineScope
import menu.display.DisplayMenu
import menu.logging.MenuLogger

class HeaderAdapter(
    private val reviewsClickListener: () -> Unit,
    private val allergensClickListener: (String, String) -> Unit,
    private val searchClickListener: () -> Unit,
    private val stampCardInfoClickListener: (ProgressState.GeneralInfo) -> Unit,
    private val stampCardDetailsClickListener: (ProgressState) -> Unit,
    private val deliveryFeesClickListener: () -> Unit,
    private val serviceSwitchClickListener: (ServiceType) -> Unit,
    private val addedFeeClickListener: () -> Unit,
    private val valviVanClickListener: () -> Unit,
    private val headerBinder: MenuHeaderBinder,
    private val moneyFormatter: PriceFormatter,
    private val eventLogger: EventLogger,
    private val coroutineScope: CoroutineScope,
    private val menuLogger: MenuLogger,

    ) : ListAdapter<MenuItem2, RecyclerView.ViewHolder>(
    ItemDiffCallback2()
) {

    /**
     * Replaces the whole list on every call, so the adapter holds at most one header. ListAdapter
     * diffs the new list against the previous one with ItemDiffCallback2 before it takes effect.
     */
    fun submitHeader(displayMenu: DisplayMenu, intent: Intent) {
        submitList(listOf(MenuItem2.Header(intent, displayMenu)))
    }

    /**
     * Both casts hold only because submitHeader submits nothing but Header items and
     * onCreateViewHolder creates nothing but HeaderViewHolder. Another item or holder type here
     * would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (getItem(position) as MenuItem2.Header).also {
            val intent = it.intent
            val item = getItem(position) as MenuItem2.Header
            headerBinder.bind(
                intent = intent,
                displayMenu = item.displayMenu,
                reviewsClickListener = reviewsClickListener,
                allergensClickListener = allergensClickListener,
                searchClickListener = searchClickListener,
                stampCardInfoClickListener = stampCardInfoClickListener,
                stampCardDetailsClickListener = stampCardDetailsClickListener,
                deliveryFeesClickListener = deliveryFeesClickListener,
                serviceSwitchClickListener = serviceSwitchClickListener,
                addedFeeClickListener = addedFeeClickListener,
                valviVanClickListener = valviVanClickListener,
                headerView = holder as HeaderViewHolder,
            )
        }
    }

    /**
     * viewType is ignored because getItemViewType is not overridden. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder(
            binding = LandingPageHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            moneyFormatter = moneyFormatter,
            eventLogger = eventLogger,
            coroutineScope = coroutineScope,
            menuLogger = menuLogger
        )
    }
}
