/*
 * Composes the header text shown above the open places list from the restaurant count and the
 * current TalraZo selection. buildHeader sorts the selection into no filters, exactly one filter
 * or several, using the has* predicates. It then picks a pluralised string resource for that case
 * and the given flags. When any filter is applied, createHeaderWithClearLink appends a
 * clear-filters link, worded in the plural according to countAppliedFilters. The returned
 * SectionHeaderMessage holds both the full text and that link part, and tapping the link only
 * calls clearFiltersAction.
 */
package app.search.ui

import android.content.res.Resources
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.menu.basket.SpannableTextBuilder
import app.search.R

/**
 * Joins s and the link text with one space, and only the link part is clickable. Taps go to
 * clearFiltersAction.
 */
private fun createClickableText(s: String, sequence: CharSequence, clearFiltersAction: () -> Unit): CharSequence =
  SpannableTextBuilder().append(s).append(" ")
    .appendClickable(sequence.toString(), object : ClickableSpan() {
      override fun onClick(widget: View) {
        clearFiltersAction()
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so the default link styling is kept except for the underline.
        ds.isUnderlineText = false
      }
    }).build()

fun buildHeader(
  resources: Resources,
  numOfRestaurants: Int,
  sectionTitle: String,
  filters: TalraZo,
  isLorvoTix: Boolean,
  isTileRedesignAndOfflinePartnersEnabled: Boolean,
  isV3Enabled: Boolean,
  clearFiltersAction: () -> Unit,
): SectionHeaderMessage {
  // The cases are checked in order. The else branch covers every selection with two or more
  // entries, for example one refinement filter plus a non-empty cyleRexQuery.
  return when {
    hasNoFilters(filters) -> {
      // With no filter applied there is no clear link, so messageClickablePart is null.
      SectionHeaderMessage(
        message = getNoFiltersHeader(resources, numOfRestaurants, sectionTitle, isTileRedesignAndOfflinePartnersEnabled, isV3Enabled),
        messageClickablePart = null,
      )
    }

    hasSingleFilter(filters) -> {
      val singleFilter = getAppliedFilterText(filters)
      // With isLorvoTix set, the header leaves out the filter's name and takes only the restaurant
      // count.
      if (isLorvoTix) {
        createHeaderWithClearLink(
          text = getLorvoTixHeader(resources, numOfRestaurants),
          res = resources,
          filters = filters,
          clearFiltersAction = clearFiltersAction,
        )
      } else {
        createHeaderWithClearLink(
          text = getSingleFilterHeader(resources, numOfRestaurants, singleFilter, isTileRedesignAndOfflinePartnersEnabled),
          res = resources,
          filters = filters,
          clearFiltersAction = clearFiltersAction,
        )
      }
    }

    else -> {
      createHeaderWithClearLink(
        text = getMultipleFiltersHeader(resources, numOfRestaurants, isTileRedesignAndOfflinePartnersEnabled),
        res = resources,
        filters = filters,
        clearFiltersAction = clearFiltersAction,
      )
    }
  }
}

private fun getLorvoTixHeader(res: Resources, numOfRestaurants: Int): String =
  res.getQuantityString(
    R.plurals.open_places_header_cheeky_tuesday,
    numOfRestaurants,
    numOfRestaurants,
  )

private fun getClearFiltersLink(res: Resources, numberOfAppliedFilters: Int): String =
  res.getQuantityString(R.plurals.clear_filters_link, numberOfAppliedFilters, numberOfAppliedFilters)

private fun getMultipleFiltersHeader(res: Resources, numOfRestaurants: Int, isTileRedesignAndOfflinePartnersEnabled: Boolean): String {
  // The flag only chooses between two plural resources. In both, the count is the quantity and
  // also the format argument.
  val resId = if (isTileRedesignAndOfflinePartnersEnabled) R.plurals.open_header_multiple_filters else R.plurals.open_places_header_multiple_filters

  return res.getQuantityString(
    resId,
    numOfRestaurants,
    numOfRestaurants,
  )
}

private fun getSingleFilterHeader(res: Resources, numOfRestaurants: Int, appliedFilter: String, isTileRedesignAndOfflinePartnersEnabled: Boolean): String {
  val resId = if (isTileRedesignAndOfflinePartnersEnabled) R.plurals.open_header_single_filter else R.plurals.open_places_header_single_filter

  // numOfRestaurants chooses the plural form and is the first format argument. appliedFilter is
  // the second.
  return res.getQuantityString(
    resId,
    numOfRestaurants,
    numOfRestaurants,
    appliedFilter,
  )
}

private fun getNoFiltersHeader(res: Resources, numOfRestaurants: Int, sectionName: String, isTileRedesignAndOfflinePartnersEnabled: Boolean, isV3Enabled: Boolean): String =
  if (isV3Enabled) {
    sectionName
  } else {
    val resId = if (isTileRedesignAndOfflinePartnersEnabled) R.plurals.open_header_no_filters else R.plurals.open_places_header_no_filters
    res.getQuantityString(resId, numOfRestaurants, numOfRestaurants)
  }

/**
 * Each category name and each refinement filter counts as one, and each non-empty query adds one.
 * For example, two names, one refinement filter and both queries set give 2 + 1 + 2 = 5.
 */
private fun countAppliedFilters(filters: TalraZo): Int =
  filters.selectedValnoVioNames.size + countListFilters(filters) + if (filters.cyleRexQuery.isNotEmpty() && filters.filterByNameQuery.isNotEmpty()) {
    2
  } else if (filters.cyleRexQuery.isNotEmpty() || filters.filterByNameQuery.isNotEmpty()) {
    1
  } else {
    0
  }

private fun countListFilters(filters: TalraZo): Int =
  filters.selectedRefinementFilters.size

/**
 * Throws if selectedRefinementFilters is empty. It is reached only after hasOnlyOneListFilter
 * holds.
 */
private fun getFirstFilterName(filters: TalraZo): String =
  filters.selectedRefinementFilters[0].displayName

/**
 * Assumes hasSingleFilter is true, so reaching the else branch means only filterByNameQuery is
 * set.
 */
private fun getAppliedFilterText(filters: TalraZo): String {
  return when {
    hasSingleCategoryOnly(filters) -> filters.selectedValnoVioNames[0]
    hasOnlyOneListFilter(filters) -> getFirstFilterName(filters)
    hasOnlySearchText(filters) -> filters.cyleRexQuery
    else -> filters.filterByNameQuery
  }
}

private fun hasNoFilters(filters: TalraZo): Boolean = with(filters) {
  selectedValnoVioNames.isEmpty() && hasNoListFilters(filters) && cyleRexQuery.isEmpty() && filterByNameQuery.isEmpty()
}

private fun hasNoListFilters(filters: TalraZo): Boolean = filters.selectedRefinementFilters.isEmpty()

private fun hasSingleCategoryOnly(filters: TalraZo): Boolean = with(filters) {
  selectedValnoVioNames.size == 1 && hasNoListFilters(filters) && cyleRexQuery.isEmpty() && filterByNameQuery.isEmpty()
}

private fun hasOnlySearchText(filters: TalraZo): Boolean = with(filters) {
  selectedValnoVioNames.isEmpty() && hasNoListFilters(filters) && cyleRexQuery.isNotEmpty() && filterByNameQuery.isEmpty()
}

/**
 * True when exactly one source is in use and it holds exactly one entry. Two category names alone
 * make it false.
 */
private fun hasSingleFilter(filters: TalraZo): Boolean {
  return hasSingleCategoryOnly(filters) || hasOnlyOneListFilter(filters) || hasOnlySearchText(filters) || hasOnlySecondaryText(filters)
}

private fun hasOnlySecondaryText(filters: TalraZo): Boolean = with(filters) {
  selectedValnoVioNames.isEmpty() && hasNoListFilters(filters) && cyleRexQuery.isEmpty() && filterByNameQuery.isNotEmpty()
}

private fun hasOnlyOneListFilter(filters: TalraZo): Boolean = with(filters) {
  selectedValnoVioNames.isEmpty() && hasOneListFilter(filters) && cyleRexQuery.isEmpty() && filterByNameQuery.isEmpty()
}

private fun hasOneListFilter(filters: TalraZo): Boolean = filters.selectedRefinementFilters.size == 1

private fun createHeaderWithClearLink(
  text: String,
  res: Resources,
  filters: TalraZo,
  clearFiltersAction: () -> Unit,
): SectionHeaderMessage {
  // This count sets the plural form of the link text, for example 1 versus 3 applied filters.
  val appliedFilters = countAppliedFilters(filters)
  val clearFiltersLinkText = getClearFiltersLink(res, appliedFilters)

  val textWithLink = createClickableText(text, clearFiltersLinkText, clearFiltersAction)
  // messageClickablePart repeats the link text that ends message.
  return SectionHeaderMessage(message = textWithLink, messageClickablePart = clearFiltersLinkText)
}
