package storage

/** Injected into the address chooser, which calls none of its members. */
class DataHelper
