/*
 * Inline value class that wraps the name used as the free-item selector title.
 */
package app.menu.display

@JvmInline
value class FreeItemSelectorTitle(
	val name: String,
)
