/*
 * Declares ModuleMarkerA, a singleton ModuleMarker with no members of its own.
 */
package app.markers

import app.moduleapi.ModuleMarker

object ModuleMarkerA : ModuleMarker
