/*
 * Switches whether a stamp card's discount is applied by sending a patch request through
 * TelleNiaService. The response body becomes the Basket result, copied with the conversation id
 * returned by getConversationIdOrEmpty.
 */
package tellenia.repository

import app.basket4.Basket
import app.coroutines.CoroutineContexts
import app.interceptors.getConversationIdOrEmpty
import app.network.executeAndLogHttpCall
import result.Result2
import com.privomex.tellenia.api.network.StampCardDiscountData
import com.privomex.tellenia.api.network.TelleNiaService
import kotlinx.coroutines.withContext

class StampCardDiscountToggleRepository(
    private val telleNiaService: TelleNiaService,
    private val coroutineContexts: CoroutineContexts
) {
    suspend fun toggleStampCardDiscount(stampCardId: String, useDiscount: Boolean): Result2<Throwable, Basket> {
        // The HTTP call runs on the context returned by coroutineContexts.io(), not on the
        // caller's context.
        return withContext(coroutineContexts.io()) {
            // The patch body is a one-element list holding a Replace operation on
            // /UseStampCardDiscount; for example, useDiscount = false sends that operation with
            // the value false.
            executeAndLogHttpCall(
                onSuccess = { },
                onFailure = { },
                transform = {
                    body()?.copy(conversationId = getConversationIdOrEmpty())
                },
                httpCall = {
                    telleNiaService.patchStampCardDiscountToggle(
                        stampCardId,
                        listOf(
                            StampCardDiscountData(
                                operation = "Replace",
                                path = "/UseStampCardDiscount",
                                useDiscount = useDiscount
                            )
                        )
                    )
                }
            )
        }
    }
}
