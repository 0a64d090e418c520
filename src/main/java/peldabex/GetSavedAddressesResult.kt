package peldabex

import com.renvalio.consumer.api.repository.model.ConsumerAddress

//domain model
internal data class GetSavedAddressesResult(
    val savedAddresses: List<ConsumerAddress>,
    val isLastSelectedItemSaved: Boolean,
)
