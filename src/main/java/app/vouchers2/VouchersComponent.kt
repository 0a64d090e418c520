/*
 * Builder takes an Activity and the AppComponent container, then build() returns the component
 * that injects VouchersActivity.
 */
package app.vouchers2

import android.app.Activity
import app.core.AppComponent
import com.privomex.vouchers.VouchersActivity

interface VouchersComponent {
    fun inject(activity: VouchersActivity)

    interface Builder {
        fun build(): VouchersComponent
        fun withActivity(activity: Activity): Builder
        fun withContainer(container: AppComponent): Builder
    }
}
