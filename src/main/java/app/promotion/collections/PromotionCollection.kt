/*
 * Abstract base for collections of Any; subclasses must supply the Collection members, such as
 * size and iterator.
 */
package app.promotion.collections

abstract class PromotionCollection : Collection<Any>
