/*
 * Models one consumer help screen for kotlinx.serialization: required header and title text, plus
 * optional actions, items, due dates, refund details, banner, experiment events, context map and
 * form inputs. The JSON keys "dueDateHeader", "experimentEvents" and "additionalContextControl"
 * decode into the underscore-prefixed properties.
 */
package com.privomex.assistant.model.consumerhelp

import com.renvalio.helpcentre.api.model.consumerhelp.ConsumerHelpExperimentV2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only header and title have no default, so decoding fails when either key is missing. For body,
 * inputs, _experimentEvents and _additionalContext, a missing key gives an empty collection, but
 * an explicit JSON null gives null.
 */
@Serializable
data class ConsumerHelpData(
    val header: String,
    val title: String,
    val body: List<String>? = emptyList(),
    @SerialName("dueDateHeader")
    val _dueDateHeader: List<String> = emptyList(),
    val actions: List<ConsumerHelpAction> = emptyList(),
    val issueOptionActions: List<ConsumerHelpAction> = emptyList(),
    val foodSafetyAction: ConsumerHelpAction? = null,
    val leaveReviewAction: ConsumerHelpAction? = null,
    val callRestaurantAction: ConsumerHelpAction? = null,
    val items: List<ConsumerHelpItem> = emptyList(),
    val closeButton: ConsumerHelpAction? = null,
    val quitFlowAction: ConsumerHelpAction? = null,
    val event: ConsumerHelpEvent? = null,
    val dueDate: String? = null,
    val newDueDate: String? = null,
    val message: String? = null,
    val messageHeader: String? = null,
    val footerBanner: ConsumerHelpBanner? = null,
    val refundAmountHeader: String? = null,
    val refundAmount: String? = null,
    @SerialName("experimentEvents")
    val _experimentEvents: List<ConsumerHelpExperimentV2>? = emptyList(),
    @SerialName("additionalContextControl")
    val _additionalContext: Map<String, String>? = emptyMap(),
    val dueDateRange: ConsumerHelpDueDateRange? = null,
    val newDueDateRange: ConsumerHelpDueDateRange? = null,
    val inputs: List<ConsumerHelpFormInput>? = emptyList()
)
