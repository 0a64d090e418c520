package app.menu.domain

/** The menu's categories, colophon and cross-sell sections are named by these in the domain. */
typealias Category = DomainCategory

typealias Colophon = DomainColophon

typealias CrossSell = DomainCrossSell
