/*
 * Supplies a sealed-class serializer for ApiHelpAction that pairs each listed subclass with its
 * generated serializer. The file opts into the internal serialization API because
 * SealedClassSerializer is constructed directly here. As a Function0, an instance can be handed to
 * anything expecting a zero-argument factory, and each invoke call builds a fresh serializer.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package com.renvalio.helpcentre.api.model.api.consumerhelp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every ApiHelpAction subtype.
internal class SubtypeSerializerLazy : Function0<KSerializer<Any>> {
    /**
     * The unchecked cast widens the ApiHelpAction serializer to KSerializer<Any>.
     * SealedClassSerializer pairs the two arrays by index, so they must be the same length and
     * list subclasses and serializers in the same order.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> = SealedClassSerializer(
      "com.renvalio.helpcentre.api.model.api.consumerhelp.ApiHelpAction", ApiHelpAction::class, arrayOf(ApiHelpAction.ApiHelpCall::class,
        ApiHelpAction.ApiHelpValnorenGet::class,
        ApiHelpAction.ApiHelpValnorenPost::class,
        ApiHelpAction.ApiHelpCloseModal::class,
        ApiHelpAction.ApiHelpDeferred::class,
        ApiHelpAction.ApiHelpEmail::class,
        ApiHelpAction.ApiHelpEndFlow::class,
        ApiHelpAction.ApiHelpFaq::class,
        ApiHelpAction.ApiHelpHelpArticleLink::class,
        ApiHelpAction.ApiHelpLink::class,
        ApiHelpAction.ApiHelpLiveChat::class,
        ApiHelpAction.ApiHelpLogIn::class,
        ApiHelpAction.ApiHelpNoAction::class,
        ApiHelpAction.ApiHelpOpenModal::class,), arrayOf(ApiHelpAction.ApiHelpCall.serializer(), ApiHelpAction.ApiHelpValnorenGet.serializer(), ApiHelpAction.ApiHelpValnorenPost.serializer(), ApiHelpAction.ApiHelpCloseModal.serializer(), ApiHelpAction.ApiHelpDeferred.serializer(), ApiHelpAction.ApiHelpEmail.serializer(), ApiHelpAction.ApiHelpEndFlow.serializer(), ApiHelpAction.ApiHelpFaq.serializer(), ApiHelpAction.ApiHelpHelpArticleLink.serializer(), ApiHelpAction.ApiHelpLink.serializer(), ApiHelpAction.ApiHelpLiveChat.serializer(), ApiHelpAction.ApiHelpLogIn.serializer(), ApiHelpAction.ApiHelpNoAction.serializer(), ApiHelpAction.ApiHelpOpenModal.serializer(),)
      ) as KSerializer<Any>
}
