/*
 * Given the activity, assembles its Dagger component from the activity and the component looked up
 * from its application.
 */
package com.renvalio.checkout.ui.customerdetails.view

import di.CustomerDetailsComponent
import di.DaggerCustomerDetailsComponent
import injection.lookupComponent

// Builds the activity's component on top of the application's component.
internal object ComponentFactory : (CustomerDetailsActivity) -> CustomerDetailsComponent {

    /**
     * Reads activity.application, so this should run only once the activity is attached to its
     * application, as it is by the time onCreate asks for the component.
     */
    override fun invoke(activity: CustomerDetailsActivity) =
            DaggerCustomerDetailsComponent.builder()
                    .activity(activity)
                    .appComponent(activity.application.lookupComponent())
                    .build()
}
