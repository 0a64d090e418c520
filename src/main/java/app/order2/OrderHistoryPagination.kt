/*
 * Holds paging counts and an optional token for fetching further order history.
 */
package app.order2

data class OrderHistoryPagination(val total: Int, val count: Int, val paginationToken: String?)
