/*
 * Swaps the service-type hint on the MenuQuery held in a LiveData, according to a raw service-type
 * string.
 */
package menu.usecase

import androidx.lifecycle.MutableLiveData
import com.renvalio.menu.model.MenuQuery
import app.menu.domain.DeliveryPreference
import app.menu.domain.ServiceType
import app.crosssell.ServiceTypeMapper

class MenuQueryServiceTypeUpdater(private val serviceTypeMapper: ServiceTypeMapper) {

    fun updateQueryForServiceType(serviceType: String, result: MutableLiveData<MenuQuery>) {
        val currentMenuQuery = result.value
        // Types other than delivery and collection leave the LiveData untouched. A null current
        // query is set to null again, which still notifies observers.
        when (serviceTypeMapper.fromRawValue(serviceType)) {
            ServiceType.DELIVERY -> result.setValue(
                currentMenuQuery?.copy(serviceTypeHint = DeliveryPreference.REQUIRE_DELIVERY)
            )

            ServiceType.COLLECTION -> result.setValue(
                currentMenuQuery?.copy(serviceTypeHint = DeliveryPreference.REQUIRE_COLLECTION)
            )

            else -> Unit
        }
    }
}
