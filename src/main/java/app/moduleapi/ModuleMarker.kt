package app.moduleapi

/**
 * Marks a module's marker object.
 */
interface ModuleMarker
