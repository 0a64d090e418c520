/*
 * Turns each user action from the chat screen into a chat message, a host callback, a prompt edit,
 * an analytics event or a list scroll. executeAction is the single entry point. Many branches call
 * viewModel.sendUserMessage, sometimes with structured AssistantArgs beside the visible text.
 * Others hand off to an optional callback in ChatUiFunctions, and some of those fall back to
 * sending a typed message when the callback is null. Scrolling runs in coroutines on the given
 * scope and targets the view model's last message. The prompt state is shared with the input
 * field: it is written on text changes and cleared after some sends.
 */
package assistant.ui

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.meal.AssistantResult
import app.order.text.hasSelectedModifiers
import app.order.text.summarize
import app.order.text.summarizeGroup
import assistant.analytics.ChatEvent
import assistant.analytics.CsatEvent
import assistant.analytics.LinkClickedEvent
import assistant2.ChatViewModel
import com.privomex.assistant.model.AssistantArgs
import com.privomex.assistant.model.SelectedModifier
import com.privomex.assistant.model.consumerhelp.DisplayUserItemSelectionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Two loading states are read: the view model's at the top of executeAction, and the injected
 * replyLoadingState only in the SendMessage branch.
 */
class ChatUiActionHandler(
  private val viewModel: ChatViewModel,
  private val scope: CoroutineScope,
  private val listState: LazyListState,
  private val prompt: MutableState<String>,
  private val replyLoadingState: State<AssistantResult>,
  private val functions: ChatUiFunctions
) {
  /**
   * Returns nothing; every effect goes through the view model, the prompt state, the launched
   * scroll coroutines or the optional callbacks.
   */
  fun executeAction(action: AssistantAction) {
    // In this state only prompt text changes are still handled.
    if (viewModel.replyLoadingState.value is AssistantResult.Cancelled && action !is AssistantAction.PromptTextChanged) {
      // The early return drops the whole action, including its analytics and callbacks, so even
      // CloseAssistant is ignored while the reply is Cancelled.
      return
    }

    when (action) {
      is AssistantAction.AddItemToOrderClicked -> {
        viewModel.sendUserMessage(action.item.summarize())
        // The scroll runs in a launched coroutine after sendUserMessage has returned, so it reads
        // messages.lastIndex only when the coroutine executes.
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.AddSimpleItemToOrder -> {
        viewModel.sendUserMessage(action.item.summarize())
      }

      AssistantAction.ClearSelection -> {
        viewModel.setDisplayOffer(DisplayOffer.Hidden)
      }

      is AssistantAction.ConfirmAddItemToBasket -> {
        // A quantity of 3 gives "Add 3 to my basket"; any quantity of 1 or less, including 0,
        // gives "Add it to my basket".
        val message = if (action.quantity > 1) {
          "Add ${action.quantity} to my basket"
        } else {
          "Add it to my basket"
        }
        viewModel.sendUserMessage(message)
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.CuisineClicked -> {
        // With no host callback the cuisine goes out as a chat message with a scroll; otherwise
        // the host gets the cuisine and its index, and nothing is sent or scrolled.
        if (functions.cuisineClicked == null) {
          viewModel.sendUserMessage("I want ${action.cuisine.name}")
          scope.launch {
            listState.scrollToLatest()
          }
        } else {
          functions.cuisineClicked.invoke(action.cuisine, action.index)
        }
      }

      is AssistantAction.ItemsSelected -> {
        // Items are joined with "." and no space. For example, Burger with sub-items Cheese and
        // Bacon, plus Fries, gives "Cheese, Bacon of the Burger.Fries". The raw items travel in
        // the arg.
        viewModel.sendUserMessage(
          message = action.selectionData.items.joinToString(".") { it.formatDescription() },
          arg = AssistantArgs.DisplayItemListSelectionData(action.selectionData.items)
        )
        scope.launch {
          listState.scrollToLatest()
        }
      }

      AssistantAction.ResetSelection -> {
        // This branch calls the same callback as LoginRequested.
        functions.loginOptionSelected?.invoke()
      }

      is AssistantAction.ApplyModifierGroup -> {
        if (action.group.hasSelectedModifiers()) {
          // The map covers every modifier in the group, not only the selected ones, and pairs each
          // id with its current quantity value.
          val modifierIds = action.group.modifiers.map { md ->
            SelectedModifier(md.id, md.quantity.value)
          }
          val args = AssistantArgs.ModifierGroupApplied(
            modifierGroupId = action.group.name,
            modifiers = modifierIds
          )
          viewModel.sendUserMessage(action.group.summarizeGroup(), args)
        } else {
          // When nothing is selected, the group name is still reported, so the assistant learns
          // the group was declined.
          viewModel.sendUserMessage("No thanks", AssistantArgs.ModifierGroupApplied(modifierGroupId = action.group.name))
        }
      }

      is AssistantAction.MealPartChoiceChanged -> {
        viewModel.sendUserMessage(
          message = action.choice.name,
          arg = AssistantArgs.MealPartChoiceSelected(
            mealPartGroupId = action.group.id,
            mealPartChoiceId = action.choice.id
          )
        )
      }

      is AssistantAction.MenuItemClicked -> {
        functions.menuItemClicked?.invoke(action.retailer, action.menuItem)
      }

      is AssistantAction.ModifierChanged -> {
      }

      is AssistantAction.OptionClicked -> {
        // The && chain calls displayActionClicked only when it is non-null and the action is a
        // known type. A false return from the callback falls back to sending the title with its
        // ActionId.
        val handledLocally = functions.displayActionClicked != null &&
            action.action.isKnownType() &&
            functions.displayActionClicked.invoke(action.action)

        if (!handledLocally) {
          viewModel.sendUserMessage(
            message = action.action.title,
            arg = AssistantArgs.ActionId(action.action.id)
          )
          scope.launch {
            listState.scrollToLatest()
          }
        }

        // Tracking depends only on the action's data map, not on whether the action was handled
        // locally. A blank or absent event_category skips it, and the other fields default to "".
        val skipTracking = (action.action.data["event_category"] as CharSequence?).isNullOrBlank()
        if (!skipTracking) {
          viewModel.analytics.track(
            ChatEvent.Custom(
              sessionId = viewModel.sessionId.value,
              event_category = action.action.data["event_category"] as String? ?: "",
              event_action = action.action.data["event_action"] as String? ?: "",
              event_label = action.action.data["event_label"] as String? ?: "",
              event_value = action.action.data["event_value"] as String? ?: ""
            )
          )
        }
      }

      is AssistantAction.OrderClicked -> {
        if (functions.orderClicked == null) {
          viewModel.sendUserMessage("I want to see order no: ${action.item.orderId}")
          scope.launch {
            listState.scrollToLatest()
          }
        } else {
          functions.orderClicked.invoke(action.item, action.index)
        }
      }

      is AssistantAction.OrderConfirmed -> {
        // orderNumber is shown to the user, while orderId is passed in the arg and must be
        // non-null for the !! to succeed.
        viewModel.sendUserMessage(
          message = "The order id is ${action.item.orderNumber}",
          arg = AssistantArgs.OrderId(action.item.orderId!!)
        )
        scope.launch {
          // This is a relative scroll of 1000 pixels from the current position, not a jump to the
          // last message.
          listState.scrollBy(value = 1000f)
        }
      }

      is AssistantAction.ProductClicked -> {
        viewModel.sendUserMessage("Add \"${action.product.productName}\" to my basket from ${action.retailer.name} restaurant")
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.RecommendedItemClicked -> {
        viewModel.sendUserMessage("Add \"${action.product.name}\" to my basket from ${action.retailer.name} restaurant")
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.PromptTextChanged -> {
        // The only branch that still runs while the reply is Cancelled; it updates the input field
        // and sends nothing.
        prompt.value = action.text
      }

      is AssistantAction.RetailerClicked -> {
        if (functions.retailerClicked == null) {
          viewModel.sendUserMessage(action.retailer.name)
          scope.launch {
            listState.scrollToLatest()
          }
        } else {
          // Only id and uniqueName are passed to the host, together with the list index.
          functions.retailerClicked.invoke(
            RetailerClickInfo(
              id = action.retailer.id,
              uniqueName = action.retailer.uniqueName
            ),
            action.index
          )
        }
      }

      AssistantAction.CloseAssistant -> {
        viewModel.closeAssistant()
      }

      is AssistantAction.SaveUserQuickChip -> {
        // The chip set is copied, changed and written back through setUserQuickChips instead of
        // being modified in place; the analytics event fires on every call.
        viewModel.setUserQuickChips(viewModel.userQuickChips.toMutableSet().apply {
          add(ChatViewModel.UserQuickChip(action.chip))
        })
        viewModel.analytics.track(ChatEvent.QuickChipAdded(sessionId = viewModel.sessionId.value))
      }

      is AssistantAction.SendMessage -> {
        // While Cancelled, the message is not sent and the prompt keeps its text, but the scroll
        // below is still launched.
        if (replyLoadingState.value !is AssistantResult.Cancelled) {
          viewModel.sendUserMessage(action.message)
          prompt.value = ""
        }
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.SubmitLoginForm -> {
        functions.submitLoginForm?.invoke(action.username, action.password)
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.SuggestedActionClicked -> {
        viewModel.sendUserMessage(
          message = action.suggestedAction.text,
          arg = action.suggestedAction.args
        )
        // Clears any draft the user had typed, since the suggestion replaces it.
        prompt.value = ""
        scope.launch {
          listState.scrollToLatest()
        }
        viewModel.analytics.track(
          ChatEvent.SuggestedActionClicked(
            type = action.type,
            name = action.suggestedAction.label,
            sessionId = viewModel.sessionId.value
          )
        )
      }

      is AssistantAction.RetailerRecommendationClicked -> {
        // Same handling as RetailerClicked: a message fallback when there is no callback,
        // otherwise a host call with the id, uniqueName and index.
        if (functions.retailerClicked == null) {
          viewModel.sendUserMessage(action.retailer.name)
          scope.launch {
            listState.scrollToLatest()
          }
        } else {
          functions.retailerClicked.invoke(
            RetailerClickInfo(
              id = action.retailer.id,
              uniqueName = action.retailer.uniqueName
            ),
            action.index
          )
        }
      }

      AssistantAction.DismissSheet -> {
        // Dismissing the sheet is routed to the goToPlayStoreClicked callback and does nothing
        // when that callback is null.
        functions.goToPlayStoreClicked?.invoke()
      }

      is AssistantAction.GoToBasket -> {
        functions.basketActionClicked?.invoke()
      }

      is AssistantAction.DeleteUserQuickChip -> {
        viewModel.setUserQuickChips(
          viewModel.userQuickChips.toMutableSet().apply {
            // Every entry whose chip equals the given one is removed, so duplicates are removed as
            // well.
            removeAll { it.chip == action.chip }
          }
        )
        viewModel.analytics.track(ChatEvent.QuickChipDeleted(sessionId = viewModel.sessionId.value))
      }

      is AssistantAction.ReorderClicked -> {
        viewModel.sendUserMessage("I want to reorder order no: ${action.item.orderId}")
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.LoginRequested -> functions.loginOptionSelected?.invoke()

      is AssistantAction.OrderAgainClicked -> {
        // The visible text uses the retailer name, while the order id goes in OrderAgainDetails
        // for the assistant.
        viewModel.sendUserMessage("I want to reorder the ${action.item.retailerName} order", AssistantArgs.OrderAgainDetails(action.item.orderId))
        scope.launch {
          listState.scrollToLatest()
        }
      }

      is AssistantAction.HelpLinkClicked -> {
        // The click is tracked before the callback, so it is recorded even when helpLinkClicked is
        // null.
        viewModel.analytics.track(
          LinkClickedEvent(
            sessionId = viewModel.sessionId.value,
            link = action.link
          )
        )
        functions.helpLinkClicked?.invoke(action.link)
      }

      is AssistantAction.HelpFaqCsatClicked -> {
        viewModel.analytics.track(
          CsatEvent(
            sessionId = viewModel.sessionId.value,
            status = action.userCsat
          )
        )
        functions.helpFaqCsatClicked?.invoke(action.userCsat)
      }
    }
  }

  /**
   * lastIndex is -1 for an empty message list, so nothing scrolls. The Int.MAX_VALUE offset pushes
   * as far into the last item as the list allows, which brings its end into view.
   */
  private suspend fun LazyListState.scrollToLatest() {
    with(viewModel) {
      if (messages.lastIndex > -1) {
        animateScrollToItem(messages.lastIndex, Int.MAX_VALUE)
      }
    }
  }

  /**
   * A name of Pizza with no sub-items gives "Pizza"; with Olives and Ham it gives "Olives, Ham of
   * the Pizza".
   */
  private fun DisplayUserItemSelectionData.formatDescription() = if (subItems.isEmpty()) {
    name
  } else {
    "${subItems.joinToString(", ") { it.name }} of the $name"
  }
}
