/*
 * Enumerates order-related error states, each pairing a numeric id with title and description ids
 * from OrderReviewStrings, exposed through the ErrorState contract. Ids run consecutively from
 * 50000 to 50021 in declaration order. Many entries share the same title and description, so the
 * id is what tells them apart. Beyond the constants, the enum only forwards the private title and
 * description ids through getters and prints the id in toString.
 */
package app.order2

import app.orders.OrderReviewStrings
import app.error.ErrorState
import java.util.Locale

/**
 * A new entry needs an id not used above, since nothing here checks for duplicates and entries
 * with equal text differ only by id.
 */
enum class OrdersError(
  override val id: Int,
  private val titleId: Int,
  private val descriptionId: Int
) : ErrorState {

  /**
   * This is the only entry using the offline title and description pair.
   */
  NO_INTERNET(50000, titleId = OrderReviewStrings.ordersapi_error_offline_title, descriptionId = OrderReviewStrings.ordersapi_error_offline_description),

  /**
   * The history page and list variants, and NOT_LOGGED_IN_CREATE_ORDER, all show the same
   * logged-out order history text under different ids.
   */
  NOT_LOGGED_IN_ORDER_HISTORY_PAGE(
    50001,
    titleId = OrderReviewStrings.ordersapi_error_logged_out_title,
    descriptionId = OrderReviewStrings.ordersapi_error_logged_out_order_history
  ),

  NOT_LOGGED_IN_ORDER_HISTORY_LIST(
    50002,
    titleId = OrderReviewStrings.ordersapi_error_logged_out_title,
    descriptionId = OrderReviewStrings.ordersapi_error_logged_out_order_history
  ),

  NOT_LOGGED_IN_ORDER_DETAILS(
    50003,
    titleId = OrderReviewStrings.ordersapi_error_logged_out_title,
    descriptionId = OrderReviewStrings.ordersapi_error_logged_out_order_details
  ),

  NOT_LOGGED_IN_CONSUMER_REVIEW(
    50004,
    titleId = OrderReviewStrings.ordersapi_error_logged_out_title,
    descriptionId = OrderReviewStrings.ordersapi_error_logged_out_consumer_review
  ),

  NOT_LOGGED_IN_ORDER_STATUS(
    50005,
    titleId = OrderReviewStrings.ordersapi_error_logged_out_title,
    descriptionId = OrderReviewStrings.ordersapi_error_logged_out_order_status
  ),

  /**
   * Failure entries like this one use the generic title and description pair, so callers that need
   * to react differently must compare the constant or its id, not the text.
   */
  ERROR_LOADING_ORDER_HISTORY_PAGE(
    50006,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  ERROR_LOADING_ORDER_HISTORY_LIST(
    50007,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  SERVER_ERROR_LOADING_ORDER_HISTORY(
    50008,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  /* Error Loading Order */
  ERROR_LOADING_ORDER_DETAILS(
    50009,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  /* Error Sending Review */
  ERROR_SENDING_CONSUMER_REVIEW(
    50010,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  /* Error Loading Order Status */
  ERROR_LOADING_ORDER_STATUS(
    50011,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  /* Order History Request No Content */

  NO_ORDER_HISTORY(
    50012,
    titleId = OrderReviewStrings.ordersapi_error_no_orders_title,
    descriptionId = OrderReviewStrings.ordersapi_error_no_orders_description
  ),

  BACKEND_ERROR(
    50013,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  // Kong requests
  ERROR_LOADING_ORDER_STATUS_KONG(
    50014,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),
  /**
   * Each _KONG entry repeats the generic text of its counterpart without the suffix (50009 here,
   * 50011 and 50007 for the others) under its own id.
   */
  ERROR_LOADING_ORDER_DETAILS_KONG(
    50015,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),
  ERROR_LOADING_ORDER_HISTORY_LIST_KONG(
    50016,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  NOT_LOGGED_IN_CREATE_ORDER(
    50017,
    titleId = OrderReviewStrings.ordersapi_error_logged_out_title,
    descriptionId = OrderReviewStrings.ordersapi_error_logged_out_order_history
  ),
  ERROR_SENDING_CREATE_ORDER(
    50018,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  ERROR_CANCELLING_JOB_IGNORE(
    50019,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  ),

  /**
   * Route access while logged out reuses the order details description instead of a route-specific
   * one.
   */
  NOT_LOGGED_IN_ORDER_ROUTE(
    50020,
    titleId = OrderReviewStrings.ordersapi_error_logged_out_title,
    descriptionId = OrderReviewStrings.ordersapi_error_logged_out_order_details
  ),

  /* Error Loading Order Route */
  ERROR_LOADING_ORDER_ROUTE_KONG(
    50021,
    titleId = OrderReviewStrings.ordersapi_error_generic_title,
    descriptionId = OrderReviewStrings.ordersapi_error_generic_description
  );

  /**
   * These getters satisfy ErrorState while the constructor values stay private, so callers read
   * the ids only through title and description.
   */
  override val title: Int
    get() = titleId
  override val description: Int
    get() = descriptionId

  /**
   * Locale.ROOT keeps the number formatting independent of the device locale, so NO_INTERNET
   * always prints as Error type : 50000, and the constant name is not included.
   */
  override fun toString(): String = String.format(Locale.ROOT, "Error type : %d", id)
}
