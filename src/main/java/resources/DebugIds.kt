/*
 * Each field copies its R.id constant once, when DebugIds is first used. Because of @JvmField it
 * is a static field, so Java code reads DebugIds.toolbar with no getter and no INSTANCE.
 */
package resources

/**
 * View ids of the debug screen's layout.
 */
object DebugIds {
    /**
     * An id is only useful with a view hierarchy that holds it; findViewById with one of these on
     * a view that lacks it returns null.
     */
    @JvmField val container_content: Int = R.id.container_content
    @JvmField val toolbar: Int = R.id.toolbar
    @JvmField val debug_input_token: Int = R.id.debug_input_token
    @JvmField val debug_input_email: Int = R.id.debug_input_email
    @JvmField val social_type_spinner: Int = R.id.social_type_spinner
    @JvmField val debug_input_id: Int = R.id.debug_input_id
    @JvmField val debug_input_first_name: Int = R.id.debug_input_first_name
    @JvmField val debug_input_last_name: Int = R.id.debug_input_last_name
    @JvmField val debug_input_social_token: Int = R.id.debug_input_social_token
    @JvmField val is_customer_returning: Int = R.id.is_customer_returning
    @JvmField val button_save: Int = R.id.button_save
    @JvmField val button_cancel: Int = R.id.button_cancel
    @JvmField val button_clear_flag: Int = R.id.button_clear_flag
    /**
     * Among the push ids, help, offers and menu have only a button, while uri, orderid and serp
     * each have an input and a button.
     */
    @JvmField val debug_button_push_help: Int = R.id.debug_button_push_help
    @JvmField val debug_button_push_offers: Int = R.id.debug_button_push_offers
    @JvmField val debug_button_push_menu: Int = R.id.debug_button_push_menu
    @JvmField val debug_input_uri: Int = R.id.debug_input_uri
    @JvmField val debug_button_push_uri: Int = R.id.debug_button_push_uri
    @JvmField val debug_input_orderid: Int = R.id.debug_input_orderid
    @JvmField val debug_button_push_order_details: Int = R.id.debug_button_push_order_details
    @JvmField val debug_input_serp: Int = R.id.debug_input_serp
    @JvmField val debug_button_push_serp: Int = R.id.debug_button_push_serp
}
