package app.searchscreen

/**
 * One part of the search results screen that handles its own user input (restaurant list,
 * filters, toolbar, lifecycle...). ScreenFactory builds the list of them; each sub-interface
 * declares the members it needs.
 */
interface SearchScreen
