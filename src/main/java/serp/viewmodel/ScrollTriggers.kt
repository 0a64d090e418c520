/*
 * Builds ScrollTrigger values. triggered never sets a value, so its payload is always null.
 */
package serp.viewmodel

// Convenience functions
fun none(): ScrollTrigger = ScrollTrigger.None
fun <T> triggered(): ScrollTrigger = ScrollTrigger.Triggered<T>()
