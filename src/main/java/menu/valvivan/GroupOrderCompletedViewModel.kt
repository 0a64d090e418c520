/*
 * Holds the completed group order's display model as Compose state. It is first built from null
 * name and URL, and replaced through the factory each time a basket model arrives. On request, it
 * copies the stored group URL to the clipboard.
 */
package menu.valvivan

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import app.group.GroupInfoFactory
import app.cyneza.GroupInfo
import app.cyneza.ValviVanBasketUiModel

class GroupOrderCompletedViewModel(
    private val groupOrderCompletedUiModelFactory: GroupInfoFactory,
) : ViewModel() {

    /**
     * Runs during construction, so the factory passed in must be usable at once; the first model
     * comes from null name and URL.
     */
    private val basketUiModelState = mutableStateOf(createUiModel(null))
    val basketUiModelFlow: State<GroupInfo> = basketUiModelState

    fun copyBasketToClipboard(clipboardManager: ClipboardManager) {
        val url = basketUiModelState.value.groupUrl
        // An empty URL leaves the clipboard as it was.
        if (url.isNotEmpty()) {
            clipboardManager.setText(AnnotatedString(url))
        }
    }

    fun updateBasketUiModel(basketUiModel: ValviVanBasketUiModel) {
        basketUiModelState.value = createUiModel(basketUiModel)
    }

    private fun createUiModel(basketUiModel: ValviVanBasketUiModel?): GroupInfo =
        groupOrderCompletedUiModelFactory.createGroupInfo(
            basketUiModel?.groupName,
            basketUiModel?.groupURL,
        )
}
