/*
 * Adds nothing to TypeSystemContext, so an implementation must provide the whole context.
 */
package typesystem

interface TypeSystemContextProvider : TypeSystemContext
