package resources

/**
 * View ids of the debug screen's layout.
 */
object DebugIds {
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
}
