/*
 * Holds named int ids for drawables as public static fields and nothing else, with no methods and
 * no lookup from one field to another. Every field is set by a literal in its initializer, and the
 * values rise strictly from top to bottom, so no two names share an id. The fields are not final,
 * so any code can reassign one, and every later reader of that field sees the new number. For the
 * same reason none of them is a compile-time constant, so none can serve as a case label in a
 * switch.
 */
package app.render;

/**
 * Android drawable resource ids.
 */
public final class DrawableIds {

    /**
     * The abc_ group runs from 2131230915 here to 2131230993 at abc_vector_test with no gaps: 79
     * fields holding 79 consecutive values. Neighbours inside this block differ by exactly one,
     * but that holds only within the block, so no id outside it can be reached by adding an offset
     * to one of these.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230915;
    public static int abc_action_bar_item_background_material = 2131230916;
    public static int abc_btn_borderless_material = 2131230917;
    public static int abc_btn_check_material = 2131230918;
    /**
     * abc_btn_check_material above is 2131230918 and this animated variant is 2131230919. The two
     * are linked only by name and by happening to be adjacent, so code that needs both must read
     * each field rather than add one to the other.
     */
    public static int abc_btn_check_material_anim = 2131230919;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230920;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230921;
    public static int abc_btn_colored_material = 2131230922;
    public static int abc_btn_default_mtrl_shape = 2131230923;
    public static int abc_btn_radio_material = 2131230924;
    public static int abc_btn_radio_material_anim = 2131230925;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230926;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230927;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230928;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230929;
    public static int abc_cab_background_internal_bg = 2131230930;
    public static int abc_cab_background_top_material = 2131230931;
    public static int abc_cab_background_top_mtrl_alpha = 2131230932;
    public static int abc_control_background_material = 2131230933;
    public static int abc_dialog_material_background = 2131230934;
    public static int abc_edit_text_material = 2131230935;
    public static int abc_ic_ab_back_material = 2131230936;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230937;
    public static int abc_ic_clear_material = 2131230938;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230939;
    public static int abc_ic_go_search_api_material = 2131230940;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230941;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230942;
    public static int abc_ic_menu_overflow_material = 2131230943;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230944;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230945;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230946;
    public static int abc_ic_search_api_material = 2131230947;
    public static int abc_ic_voice_search_api_material = 2131230948;
    public static int abc_item_background_holo_dark = 2131230949;
    public static int abc_item_background_holo_light = 2131230950;
    public static int abc_list_divider_material = 2131230951;
    public static int abc_list_divider_mtrl_alpha = 2131230952;
    public static int abc_list_focused_holo = 2131230953;
    public static int abc_list_longpressed_holo = 2131230954;
    public static int abc_list_pressed_holo_dark = 2131230955;
    public static int abc_list_pressed_holo_light = 2131230956;
    public static int abc_list_selector_background_transition_holo_dark = 2131230957;
    public static int abc_list_selector_background_transition_holo_light = 2131230958;
    public static int abc_list_selector_disabled_holo_dark = 2131230959;
    public static int abc_list_selector_disabled_holo_light = 2131230960;
    public static int abc_list_selector_holo_dark = 2131230961;
    public static int abc_list_selector_holo_light = 2131230962;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230963;
    public static int abc_popup_background_mtrl_mult = 2131230964;
    public static int abc_ratingbar_indicator_material = 2131230965;
    public static int abc_ratingbar_material = 2131230966;
    public static int abc_ratingbar_small_material = 2131230967;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230968;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230969;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230970;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230971;
    public static int abc_scrubber_track_mtrl_alpha = 2131230972;
    public static int abc_seekbar_thumb_material = 2131230973;
    public static int abc_seekbar_tick_mark_material = 2131230974;
    public static int abc_seekbar_track_material = 2131230975;
    public static int abc_spinner_mtrl_am_alpha = 2131230976;
    public static int abc_spinner_textfield_background_material = 2131230977;
    public static int abc_star_black_48dp = 2131230978;
    public static int abc_star_half_black_48dp = 2131230979;
    public static int abc_switch_thumb_material = 2131230980;
    public static int abc_switch_track_mtrl_alpha = 2131230981;
    public static int abc_tab_indicator_material = 2131230982;
    public static int abc_tab_indicator_mtrl_alpha = 2131230983;
    public static int abc_text_cursor_material = 2131230984;
    public static int abc_text_select_handle_left_mtrl = 2131230985;
    public static int abc_text_select_handle_middle_mtrl = 2131230986;
    public static int abc_text_select_handle_right_mtrl = 2131230987;
    public static int abc_textfield_activated_mtrl_alpha = 2131230988;
    public static int abc_textfield_default_mtrl_alpha = 2131230989;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230990;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230991;
    public static int abc_textfield_search_material = 2131230992;
    public static int abc_vector_test = 2131230993;
    /**
     * After abc_vector_test at 2131230993 the next value is 2131231074, a jump of 81. Counting on
     * from the abc_ block therefore lands on no field of this class.
     */
    public static int avd_hide_password = 2131231074;
    public static int avd_show_password = 2131231075;
    public static int btn_checkbox_checked_mtrl = 2131231117;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231118;
    public static int btn_checkbox_unchecked_mtrl = 2131231119;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231120;
    /**
     * The btn_checkbox_ fields end at 2131231120 and the btn_radio_ fields start at 2131231130, a
     * jump of 10. Each of the two groups of four is contiguous within itself.
     */
    public static int btn_radio_off_mtrl = 2131231130;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231131;
    public static int btn_radio_on_mtrl = 2131231132;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231133;
    public static int design_fab_background = 2131231206;
    public static int design_ic_visibility = 2131231207;
    public static int design_ic_visibility_off = 2131231208;
    public static int design_password_eye = 2131231209;
    public static int design_snackbar_background = 2131231210;
    /**
     * The ic_ fields are spread out: 2131231243 here, then 2131231282 for the keyboard icon (a
     * jump of 39), then 2131231310 for ic_mtrl_checked_circle (a jump of 28). Only the four
     * ic_mtrl_ fields form a consecutive run.
     */
    public static int ic_clock_black_24dp = 2131231243;
    public static int ic_keyboard_black_24dp = 2131231282;
    public static int ic_mtrl_checked_circle = 2131231310;
    public static int ic_mtrl_chip_checked_black = 2131231311;
    public static int ic_mtrl_chip_checked_circle = 2131231312;
    public static int ic_mtrl_chip_close_circle = 2131231313;
    /**
     * From ic_mtrl_chip_close_circle at 2131231313 the values jump by 1565 to 2131232878 here. The
     * ten material_ fields that follow are consecutive up to 2131232887.
     */
    public static int material_cursor_drawable = 2131232878;
    public static int material_ic_calendar_black_24dp = 2131232879;
    public static int material_ic_clear_black_24dp = 2131232880;
    public static int material_ic_edit_black_24dp = 2131232881;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131232882;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131232883;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131232884;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131232885;
    public static int material_ic_menu_arrow_down_black_24dp = 2131232886;
    public static int material_ic_menu_arrow_up_black_24dp = 2131232887;
    public static int mtrl_dialog_background = 2131232913;
    public static int mtrl_dropdown_arrow = 2131232914;
    public static int mtrl_ic_arrow_drop_down = 2131232915;
    public static int mtrl_ic_arrow_drop_up = 2131232916;
    public static int mtrl_ic_cancel = 2131232917;
    /**
     * mtrl_ic_cancel is 2131232917 and this field is 2131232921, a jump of 4.
     * mtrl_popupmenu_background then adds 3 and mtrl_tabs_default_indicator adds 14, so the mtrl_
     * fields are not one run.
     */
    public static int mtrl_ic_error = 2131232921;
    public static int mtrl_popupmenu_background = 2131232924;
    public static int mtrl_tabs_default_indicator = 2131232938;
    public static int navigation_empty_icon = 2131232939;
    public static int notification_action_background = 2131232940;
    public static int notification_bg = 2131232941;
    public static int notification_bg_low = 2131232942;
    public static int notification_bg_low_normal = 2131232943;
    public static int notification_bg_low_pressed = 2131232944;
    public static int notification_bg_normal = 2131232945;
    public static int notification_bg_normal_pressed = 2131232946;
    public static int notification_icon_background = 2131232947;
    /**
     * notification_icon_background is 2131232947 and this field is 2131232949, skipping one value.
     * Every other step between notification_action_background and
     * notify_panel_notification_icon_bg is exactly one.
     */
    public static int notification_template_icon_bg = 2131232949;
    public static int notification_template_icon_low_bg = 2131232950;
    public static int notification_tile_bg = 2131232951;
    public static int notify_panel_notification_icon_bg = 2131232952;
    /**
     * The value climbs by 51 from 2131232952 to 2131233003 here. The two tooltip_frame_ fields
     * then sit at 2131233005 and 2131233006, after a further skip of one value.
     */
    public static int test_level_drawable = 2131233003;
    public static int tooltip_frame_dark = 2131233005;
    public static int tooltip_frame_light = 2131233006;
    /**
     * The zuia_ group starts 80 above tooltip_frame_light. It then runs without gaps from
     * 2131233086 to 2131233127, covering 42 fields with 42 consecutive values.
     */
    public static int zuia_animation_loading_juggle = 2131233086;
    public static int zuia_animation_typing_indicator = 2131233087;
    public static int zuia_attachment_button_background = 2131233088;
    public static int zuia_avatar_circular_background = 2131233089;
    public static int zuia_avatar_default = 2131233090;
    public static int zuia_conversation_avatar_default = 2131233091;
    public static int zuia_conversations_unread_messages_cell_shape = 2131233092;
    public static int zuia_cursor_background = 2131233093;
    public static int zuia_ic_arrow_back = 2131233094;
    public static int zuia_ic_attach = 2131233095;
    public static int zuia_ic_camera = 2131233096;
    public static int zuia_ic_carousel_button_circle = 2131233097;
    public static int zuia_ic_carousel_button_ripple = 2131233098;
    public static int zuia_ic_carousel_cell_action_disabled = 2131233099;
    public static int zuia_ic_carousel_cell_action_ripple = 2131233100;
    public static int zuia_ic_carousel_cell_border_shape = 2131233101;
    public static int zuia_ic_carousel_next_arrow = 2131233102;
    public static int zuia_ic_carousel_prev_arrow = 2131233103;
    public static int zuia_ic_file = 2131233104;
    public static int zuia_ic_gallery = 2131233105;
    public static int zuia_ic_send = 2131233106;
    public static int zuia_image_cell_message_inbound_shape_middle = 2131233107;
    public static int zuia_image_cell_message_inbound_shape_single = 2131233108;
    public static int zuia_image_cell_message_outbound_shape_middle = 2131233109;
    public static int zuia_image_cell_message_outbound_shape_single = 2131233110;
    /**
     * The eight zuia_message_cell_ shape fields take 2131233111 through 2131233118. The four
     * inbound fields come first, then the four outbound ones, each set ordered bottom, middle,
     * single, top by name.
     */
    public static int zuia_message_cell_inbound_shape_bottom = 2131233111;
    public static int zuia_message_cell_inbound_shape_middle = 2131233112;
    public static int zuia_message_cell_inbound_shape_single = 2131233113;
    public static int zuia_message_cell_inbound_shape_top = 2131233114;
    public static int zuia_message_cell_outbound_shape_bottom = 2131233115;
    public static int zuia_message_cell_outbound_shape_middle = 2131233116;
    public static int zuia_message_cell_outbound_shape_single = 2131233117;
    public static int zuia_message_cell_outbound_shape_top = 2131233118;
    /**
     * The four zuia_message_status_ fields hold 2131233119 through 2131233122. The single inbound
     * status comes before the three outbound states, failed, sending and sent, which keeps the
     * alphabetical order used across the file.
     */
    public static int zuia_message_status_inbound = 2131233119;
    public static int zuia_message_status_outbound_failed = 2131233120;
    public static int zuia_message_status_outbound_sending = 2131233121;
    public static int zuia_message_status_outbound_sent = 2131233122;
    public static int zuia_quick_reply_option_background = 2131233123;
    public static int zuia_reload_icon = 2131233124;
    public static int zuia_retry_image = 2131233125;
    public static int zuia_skeleton_loader_inbound = 2131233126;
    /**
     * This field holds the largest value, 2131233127, and ends both the zuia_ run and the class.
     * As things stand, the field order, the alphabetical order of the names and the ascending
     * order of the values all agree. A new field must keep all three in step if code relies on
     * that ordering.
     */
    public static int zuia_skeleton_loader_outbound = 2131233127;
}
