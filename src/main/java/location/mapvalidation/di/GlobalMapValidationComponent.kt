/*
 * Declares the component that injects GlobalMapValidationFragment. Its builder takes the parent
 * MapValidationComponent and a Fragment before build returns it.
 */
package location.mapvalidation.di

import androidx.fragment.app.Fragment
import com.renvalio.location.ui.mapvalidation.GlobalMapValidationFragment

internal interface GlobalMapValidationComponent {

    fun inject(fragment: GlobalMapValidationFragment)

    interface GlobalMapValidationBuilder {

        fun container(container: MapValidationComponent): GlobalMapValidationBuilder

        fun fragment(fragment: Fragment): GlobalMapValidationBuilder

        fun build(): GlobalMapValidationComponent

    }

}
