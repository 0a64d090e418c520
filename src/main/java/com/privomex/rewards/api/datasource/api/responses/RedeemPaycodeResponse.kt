/*
 * Serializable paycode redemption result that exposes its required integer value through
 * ValueHolder.
 */
package com.privomex.rewards.api.datasource.api.responses

import app.ixsabex.ValueHolder
import kotlinx.serialization.Serializable

@Serializable
data class RedeemPaycodeResponse(
    override val value: Int
) : ValueHolder
