/*
 * Has Retrofit generate an AddressAutocompleteService implementation from its interface, using the
 * given configured instance.
 */
package app.core

import com.renvalio.location.api.addressautocomplete.service.AddressAutocompleteService
import retrofit2.Retrofit

internal object AddressAutocompleteServiceFactory {

    fun createService(retrofit: Retrofit): AddressAutocompleteService {
        return retrofit.create(AddressAutocompleteService::class.java)
    }

}
