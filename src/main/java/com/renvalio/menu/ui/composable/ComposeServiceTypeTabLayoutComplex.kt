/*
 * Embeds a Compose tab row in a classic Android View so view-based screens can switch between
 * delivery and collection. Callers assign logger, tabs and clickListener. When a tab is selected,
 * the view first logs a toggle event, then maps the tab's state to a ServiceType and passes it to
 * clickListener. logger must be assigned before any tab is selected, or the lateinit read throws.
 */
package com.renvalio.menu.ui.composable

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.theme.JetTheme
import app.menu.composable.JetTabData
import tablayout.JetTabs
import app.menu.composable.TabState
import app.menu.domain.ServiceType
import analytics.EventLogger
import com.renvalio.menu.analytics.MenuAnalyticsEvents

class ComposeServiceTypeTabLayoutComplex @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    lateinit var logger: EventLogger

    /**
     * Backed by Compose state, so assigning a new list recomposes the tab row.
     */
    var tabs by mutableStateOf(listOf<JetTabData>())

    var clickListener: (ServiceType) -> Unit = {}

    init {
        // Disposes the composition when the view leaves the window or is released from a
        // RecyclerView pool.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool
        )
    }

    @Composable
    override fun Content() {
        JetTheme {
            JetTabs(tabs = tabs,
                onTabSelected = {
                    logger.log(
                        MenuAnalyticsEvents.collectionStatusToggle(
                            isChangingToCollection = it.tabState == TabState.COLLECTION))
                    val serviceType = when(it.tabState) {
                        // Only DELIVERY maps to DELIVERY; every other TabState falls through to
                        // COLLECTION.
                        TabState.DELIVERY -> ServiceType.DELIVERY
                        else -> ServiceType.COLLECTION
                    }

                    clickListener.invoke(serviceType)
                })
        }
    }
}
