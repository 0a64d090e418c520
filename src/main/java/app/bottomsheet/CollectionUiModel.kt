/*
 * Models address sections as CollectionUiModel subtypes, each exposing a title string resource. A
 * delivery address may carry optional notes. A collection address carries one button of two sealed
 * variants whose action needs a Context. An object variant always reports -1 as its title.
 */
package app.bottomsheet

import android.content.Context
import androidx.annotation.StringRes

interface CollectionUiModel : SectionUiModel {
    @get:StringRes
    val title: Int

    data class DeliveryAddressUiModel(
        @StringRes override val title: Int,
        val address: String,
        val deliveryNotes: String?
    ) : CollectionUiModel

    data class CollectionAddressUiModel(
        @StringRes override val title: Int,
        val address: String,
        val buttonType: CollectionAddressButton
    ) : CollectionUiModel {
        sealed interface CollectionAddressButton {
            @get:StringRes
            val label: Int
            /**
             * Takes a Context, so whoever handles the click must pass one in.
             */
            val action: (Context) -> Unit
            data class PrimaryMapButton(
                @StringRes override val label: Int,
                override val action: (Context) -> Unit
            ) : CollectionAddressButton
            data class SecondaryMapButton(
                @StringRes override val label: Int,
                override val action: (Context) -> Unit
            ) : CollectionAddressButton
        }
    }

    object EmptyCollectionUiModel : CollectionUiModel {
        @get:StringRes
        override val title: Int
            get() = -1
    }
}
