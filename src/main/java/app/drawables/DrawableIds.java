/*
 * Holds a flat table of integer identifiers, one public static int field per drawable name, for
 * other code to read by name through the class. There are no methods and no state beyond these
 * fields. Every value is distinct and the values rise strictly in declaration order, with gaps in
 * places. Callers need no initialization order: the values are assigned when the class is first
 * loaded.
 */
package app.drawables;

/**
 * Being final, the class cannot be subclassed. Its members are all static, so callers read them as
 * DrawableIds.name without creating an instance.
 */
public final class DrawableIds {
  /**
   * The fields are not final, so none of them is a compile-time constant. Each read goes through
   * the field at run time instead of being copied into the calling class. None can serve as a case
   * label in a switch, and any code may reassign one, which every later reader then sees.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230915;

  public static int abc_action_bar_item_background_material = 2131230916;

  /**
   * From abc_ab_share_pack_mtrl_alpha (2131230915) through
   * abc_spinner_textfield_background_material (2131230977), each field is exactly one above the
   * previous. That makes 63 consecutive values, so a new entry placed inside this run would
   * collide unless later values move.
   */
  public static int abc_btn_borderless_material = 2131230917;

  public static int abc_btn_check_material = 2131230918;

  public static int abc_btn_check_material_anim = 2131230919;

  /**
   * Names ending in a frame-like number, such as _000 and _015 here, are separate fields with
   * their own values (2131230920 and 2131230921). Nothing in this class links them into a
   * sequence.
   */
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

  /**
   * The run breaks here: 2131230978 and 2131230979 are skipped, since the previous field holds
   * 2131230977 and this one 2131230980. Code must not assume that neighbouring names differ by
   * one.
   */
  public static int abc_switch_thumb_material = 2131230980;

  public static int abc_switch_track_mtrl_alpha = 2131230981;

  public static int abc_tab_indicator_material = 2131230982;

  public static int abc_tab_indicator_mtrl_alpha = 2131230983;

  public static int abc_text_cursor_material = 2131230984;

  /**
   * A second gap: abc_text_cursor_material is 2131230984 and this field is 2131230988, so no field
   * here holds 2131230985 through 2131230987.
   */
  public static int abc_textfield_activated_mtrl_alpha = 2131230988;

  public static int abc_textfield_default_mtrl_alpha = 2131230989;

  public static int abc_textfield_search_activated_mtrl_alpha = 2131230990;

  public static int abc_textfield_search_default_mtrl_alpha = 2131230991;

  public static int abc_textfield_search_material = 2131230992;

  public static int abc_vector_test = 2131230993;

  /**
   * Values jump from 2131230993 to 2131231074, 81 apart. Lookups by subtraction from a base value
   * would fail across this boundary; only the named fields are valid.
   */
  public static int avd_hide_password = 2131231074;

  public static int avd_show_password = 2131231075;

  /**
   * The belvedere_ fields form one unbroken run of 14 values, 2131231089 through 2131231102.
   */
  public static int belvedere_fam_icon_add = 2131231089;

  public static int belvedere_fam_icon_add_file = 2131231090;

  public static int belvedere_fam_icon_close = 2131231091;

  public static int belvedere_fam_icon_send = 2131231092;

  public static int belvedere_ic_camera = 2131231093;

  public static int belvedere_ic_camera_black = 2131231094;

  public static int belvedere_ic_check_bg = 2131231095;

  public static int belvedere_ic_check_circle = 2131231096;

  public static int belvedere_ic_close = 2131231097;

  public static int belvedere_ic_collections = 2131231098;

  public static int belvedere_ic_file = 2131231099;

  public static int belvedere_ic_image = 2131231100;

  public static int belvedere_round_corner_background = 2131231101;

  public static int belvedere_toolbar_shadow = 2131231102;

  /**
   * The btn_ entries form two runs of four, 2131231117–2131231120 and 2131231130–2131231133. For
   * each control, the static checked/unchecked or on/off drawables and their transition animations
   * each get a separate id.
   */
  public static int btn_checkbox_checked_mtrl = 2131231117;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231118;

  public static int btn_checkbox_unchecked_mtrl = 2131231119;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231120;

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
   * These ic_ fields are spread out: 2131231243, then 2131231282, then 2131231310–2131231313.
   * Identifiers within one name prefix are therefore not always contiguous.
   */
  public static int ic_clock_black_24dp = 2131231243;

  public static int ic_keyboard_black_24dp = 2131231282;

  public static int ic_mtrl_checked_circle = 2131231310;

  public static int ic_mtrl_chip_checked_black = 2131231311;

  public static int ic_mtrl_chip_checked_circle = 2131231312;

  public static int ic_mtrl_chip_close_circle = 2131231313;

  /**
   * The largest jump in the table sits here, from 2131231313 to 2131232878. The material_ fields
   * that follow run contiguously for ten values, ending at 2131232887.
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
   * mtrl_ic_error (2131232921) follows mtrl_ic_cancel (2131232917) after three skipped values.
   * mtrl_navigation_bar_item_background then skips 2131232922, so this prefix group has holes as
   * well.
   */
  public static int mtrl_ic_error = 2131232921;

  public static int mtrl_navigation_bar_item_background = 2131232923;

  public static int mtrl_popupmenu_background = 2131232924;

  public static int mtrl_tabs_default_indicator = 2131232938;

  public static int navigation_empty_icon = 2131232939;

  /**
   * notification_action_background through notification_icon_background run contiguously from
   * 2131232940 to 2131232947. Then 2131232948 is skipped before notification_template_icon_bg.
   */
  public static int notification_action_background = 2131232940;

  public static int notification_bg = 2131232941;

  public static int notification_bg_low = 2131232942;

  public static int notification_bg_low_normal = 2131232943;

  public static int notification_bg_low_pressed = 2131232944;

  public static int notification_bg_normal = 2131232945;

  public static int notification_bg_normal_pressed = 2131232946;

  public static int notification_icon_background = 2131232947;

  public static int notification_template_icon_bg = 2131232949;

  public static int notification_template_icon_low_bg = 2131232950;

  public static int notification_tile_bg = 2131232951;

  public static int notify_panel_notification_icon_bg = 2131232952;

  /**
   * The two tooltip_frame_ values, 2131233005 and 2131233006, are adjacent. Code that picks the
   * dark or light variant must still name the field rather than add an offset.
   */
  public static int tooltip_frame_dark = 2131233005;

  public static int tooltip_frame_light = 2131233006;

  /**
   * The zui_ fields form the longest unbroken run after the first: 31 values, 2131233055 through
   * 2131233085, each one above the last.
   */
  public static int zui_avatar_bot_default = 2131233055;

  public static int zui_avd_typing_indicator = 2131233056;

  public static int zui_background_agent_cell = 2131233057;

  public static int zui_background_attachments_indicator_counter = 2131233058;

  public static int zui_background_cell_errored = 2131233059;

  public static int zui_background_cell_file = 2131233060;

  public static int zui_background_cell_options_content = 2131233061;

  public static int zui_background_cell_options_footer = 2131233062;

  public static int zui_background_composer_disabled = 2131233063;

  public static int zui_background_composer_inactive = 2131233064;

  public static int zui_background_composer_pressed = 2131233065;

  public static int zui_background_composer_selected = 2131233066;

  public static int zui_background_end_user_cell = 2131233067;

  public static int zui_background_progressbar = 2131233068;

  public static int zui_background_response_option = 2131233069;

  public static int zui_background_response_option_selected = 2131233070;

  public static int zui_background_supplementary_label = 2131233071;

  public static int zui_background_typing_indicator_dot = 2131233072;

  public static int zui_cell_option_background = 2131233073;

  /**
   * zui_composer (2131233074) is a field of its own, distinct from the four
   * zui_background_composer_ states at 2131233063–2131233066, so each of the five names resolves
   * to a different value.
   */
  public static int zui_composer = 2131233074;

  public static int zui_ic_article = 2131233075;

  public static int zui_ic_attach_file = 2131233076;

  public static int zui_ic_back = 2131233077;

  public static int zui_ic_default_avatar_16 = 2131233078;

  public static int zui_ic_insert_drive_file = 2131233079;

  public static int zui_ic_send = 2131233080;

  public static int zui_ic_status_fail = 2131233081;

  public static int zui_ic_status_pending = 2131233082;

  public static int zui_ic_status_sent = 2131233083;

  public static int zui_shadow_toolbar = 2131233084;

  /**
   * This last field holds the highest value, 2131233085. An entry added after it with a larger
   * value keeps the table ordered by value.
   */
  public static int zui_view_stacked_response_options_divider = 2131233085;
}
