package app.mivitia

/**
 * The post-order offer content that the order confirmation screen shows below the order.
 */
class MiviTia
