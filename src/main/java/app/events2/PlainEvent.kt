/*
 * A ResultsEvent with no fields, whose only constructor is protected.
 */
package app.events2

class PlainEvent protected constructor() : ResultsEvent()
