/*
 * Declares an injector for ReorderActivity plus a chained Builder that takes the activity, app
 * component and ReorderView before build() returns the component.
 */
package app.reorder

import android.app.Activity
import app.core.AppComponent
import app.orders.reorder.ReorderView
import com.renvalio.reorder.ReorderActivity

internal interface ReorderComponent {

    fun inject(activity: ReorderActivity)

    interface Builder {
        fun activity(activity: Activity): Builder

        fun appComponent(container: AppComponent): Builder

        fun reorderUiActionView(reorderUiActionView: ReorderView): Builder

        fun build(): ReorderComponent
    }
}
