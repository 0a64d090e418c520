package com.renvalio.helpcentre.model

/**
 * An order as the help screens hand it on. Nothing in the build reads it yet: openHelpCentreUrl
 * takes one and does not use it; the screens that fill and read it (the personalised order help,
 * the legacy help centre) are of another version and out of the build.
 */
class OrderWrapper
