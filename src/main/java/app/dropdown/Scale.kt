package app.dropdown

/**
 * Enum for different Scaling available for components
 */
enum class Scale {
 /**
  * Only two steps, unlike the five-value Size2 used by buttons.
  */
 LARGE,
 SMALL,
}
