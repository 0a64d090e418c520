/*
 * A MenuEvent subtype with no data; as a plain class, each instance equals only itself.
 */
package app.events3

class GoToMenuEvent : MenuEvent()
