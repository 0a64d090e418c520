package elements

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.view.children
import com.renvalio.helpcentre.model.consumerhelp.CheckedItem

/** The items checked in a flow step: each checked box's item id (its tag). */
data class CheckedElements(val items: List<CheckedItem>)

object CheckedElementsReader {
    fun getCheckedElements(container: ViewGroup): CheckedElements =
        CheckedElements(
            container.children
                .filterIsInstance<CheckBox>()
                .filter { it.isChecked }
                .map { CheckedItem(it.tag.toString()) }
                .toList()
        )
}
