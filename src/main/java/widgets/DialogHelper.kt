package widgets

/** Injected into the address chooser, which calls none of its members. */
class DialogHelper
