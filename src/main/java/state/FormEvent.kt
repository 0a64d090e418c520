package state

import com.renvalio.helpcentre.ui.form.compose.component.OrderHistoryItemData
import kotlinx.collections.immutable.ImmutableList

/**
 * What the contact form shows: loading, the loaded form, or the answer to a sent request (a title
 * and message, or a fallback text when the answer had none).
 */
sealed class FormEvent {
    object Loading : FormEvent()

    data class Loaded(
        val formConfig: FormConfig,
        val formState: FormState,
        val orders: ImmutableList<OrderHistoryItemData>,
    ) : FormEvent()

    data class Submitted(val title: String, val message: String) : FormEvent()

    data class Error(
        val title: String? = null,
        val message: String? = null,
        val fallback: String? = null,
    ) : FormEvent()
}
