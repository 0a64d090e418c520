package domain

/**
 * A wallet payment went through and its order is no longer awaiting payment.
 */
object PaymentCompleted
