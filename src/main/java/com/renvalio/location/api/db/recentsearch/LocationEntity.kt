package com.renvalio.location.api.db.recentsearch

import app.search.RecentSearchEntity

/**
 * The recent_search row that LocationDatabase holds.
 */
typealias LocationEntity = RecentSearchEntity
