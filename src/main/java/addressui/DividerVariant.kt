package addressui

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * Rows of the address book: the same saved address (same id) is one row, redrawn when any of its
 * fields changed.
 */
class DividerVariant : DiffUtil.ItemCallback<ConsumerAddress>() {

    override fun areItemsTheSame(oldItem: ConsumerAddress, newItem: ConsumerAddress): Boolean =
        oldItem.addressId == newItem.addressId

    override fun areContentsTheSame(oldItem: ConsumerAddress, newItem: ConsumerAddress): Boolean =
        oldItem == newItem && oldItem.addressName == newItem.addressName && oldItem.isDefault == newItem.isDefault
}
