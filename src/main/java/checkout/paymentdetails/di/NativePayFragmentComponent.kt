/*
 * Declares the fragment-level graph that injects NativePayFragment; its builder takes the parent
 * NativePayComponent, the fragment and the fragment's inflated layout view.
 */
package checkout.paymentdetails.di

import android.view.View
import com.renvalio.checkout.paymentdetails.view.fragment.NativePayFragment

interface NativePayFragmentComponent {

    fun inject(fragment: NativePayFragment)

    interface NativePayFragmentBuilder {
        fun setContainer(container: NativePayComponent): NativePayFragmentBuilder
        fun setFragment(fragment: NativePayFragment): NativePayFragmentBuilder
        fun setLayout(layout: View): NativePayFragmentBuilder
        fun build(): NativePayFragmentComponent
    }
}
