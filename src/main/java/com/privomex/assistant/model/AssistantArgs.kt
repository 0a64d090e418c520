/*
 * Defines a closed set of serializable argument payloads. Because the base class is sealed and
 * each subtype carries a serial name, kotlinx.serialization can encode any subtype polymorphically
 * and decode the right one from its discriminator tag.
 */
package com.privomex.assistant.model

import com.privomex.assistant.model.consumerhelp.DisplayUserItemSelectionData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable assistant arguments, one subtype per kind of payload.
 */
@Serializable
sealed class AssistantArgs {

  /**
   * Represents no arguments.
   */
  @Serializable
  @SerialName("None")
  object None : AssistantArgs()

  /**
   * When decoded input lacks modifiers, the empty-list default fills it, so the field need not be
   * present.
   */
  @Serializable
  @SerialName("ModifierGroupApplied")
  data class ModifierGroupApplied(
    val modifierGroupId: String,
    val modifiers: List<SelectedModifier> = emptyList()
  ) : AssistantArgs()

  @Serializable
  @SerialName("MealPartChoiceSelected")
  data class MealPartChoiceSelected(
    val mealPartGroupId: String,
    val mealPartChoiceId: String
  ) : AssistantArgs()

  /**
   * The wire tag is OrderPicker rather than the class name, so renaming this class keeps encoded
   * data readable, but changing the tag would not.
   */
  @Serializable
  @SerialName("OrderPicker")
  data class OrderPickerSearchInfo(
    val orderDate: String,
    val restaurantName: String,
    val orderItems: List<String>
  ) : AssistantArgs()

  @Serializable
  @SerialName("OrderAgainDetails")
  data class OrderAgainDetails(val orderId: String) : AssistantArgs()

  @Serializable
  @SerialName("OrderId")
  data class OrderId(val orderId: String) : AssistantArgs()

  @Serializable
  @SerialName("CancelFlow")
  data class CancelFlow(val isManuallyCancelled: Boolean) : AssistantArgs()

  @Serializable
  @SerialName("ActionId")
  data class ActionId(val actionId: String) : AssistantArgs()

  @Serializable
  @SerialName("DisplayItemListSelectionData")
  data class DisplayItemListSelectionData(
    val items: List<DisplayUserItemSelectionData>
  ) : AssistantArgs()

  @Serializable
  @SerialName("CustomerHelp")
  data class CustomerHelp(
    val lastUserQuestion: String,
    val attemptToSeekHelp: Int
  ) : AssistantArgs()

  /**
   * Without SerialName its tag is the fully qualified class name, so moving or renaming this class
   * changes its encoded form.
   */
  @Serializable
  data class GenericArgs(
    val key: String,
    val value: String
  ) : AssistantArgs()
}
