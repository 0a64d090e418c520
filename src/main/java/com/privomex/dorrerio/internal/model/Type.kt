/*
 * Serializable enum holding one constant, IdHash, encoded under that name.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class Type {
    IdHash,
}
