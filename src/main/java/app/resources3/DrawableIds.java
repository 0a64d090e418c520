/*
 * Holds named int identifiers for drawables as public static fields with no methods, so other code
 * reads a value by field name and nothing here computes anything. Values rise strictly in
 * declaration order, in separate runs with gaps between them, so every field's value differs from
 * every other. All values are positive and below Integer.MAX_VALUE; the largest, 2131233006, is
 * 16250641 short of it.
 */
package app.resources3;

/**
 * Declared final so it cannot be subclassed. Java supplies a public no-argument constructor
 * because none is written, but every field is static, so an instance adds nothing. The fields are
 * not final, so they are not compile-time constants: callers read them at run time, any code can
 * assign them, and they cannot serve as switch case labels.
 */
public final class DrawableIds {
  /**
   * Starts the first run. From 2131230915 here, each field is exactly one more than the one above,
   * up to 2131230993 at the last abc_ field: 79 fields and 78 steps.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230915;

  public static int abc_action_bar_item_background_material = 2131230916;

  public static int abc_btn_borderless_material = 2131230917;

  public static int abc_btn_check_material = 2131230918;

  public static int abc_btn_check_material_anim = 2131230919;

  public static int abc_btn_check_to_on_mtrl_000 = 2131230920;

  public static int abc_btn_check_to_on_mtrl_015 = 2131230921;

  public static int abc_btn_colored_material = 2131230922;

  public static int abc_btn_default_mtrl_shape = 2131230923;

  public static int abc_btn_radio_material = 2131230924;

  public static int abc_btn_radio_material_anim = 2131230925;

  public static int abc_btn_radio_to_on_mtrl_000 = 2131230926;

  public static int abc_btn_radio_to_on_mtrl_015 = 2131230927;

  /**
   * Values keep rising by one here even though the name suffixes jump from 00001 to 00012; values
   * follow declaration order, not the digits in a name.
   */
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
   * A new run begins here. 2131231105 is 112 above 2131230993, so no field of this class holds the
   * numbers in between. The suffixes jump from 01 to 03 while the values go from 2131231105 to
   * 2131231106, so a name's suffix cannot be used to compute its value.
   */
  public static int bg_jet_card_pattern_colour_brand_01 = 2131231105;

  public static int bg_jet_card_pattern_colour_brand_03 = 2131231106;

  public static int bg_jet_card_pattern_colour_brand_04 = 2131231107;

  public static int bg_jet_card_pattern_colour_brand_05 = 2131231108;

  public static int bg_jet_card_pattern_colour_brand_06 = 2131231109;

  public static int bg_jet_card_pattern_colour_brand_07 = 2131231110;

  /**
   * Another gap: 2131231117 follows 2131231110, a step of 7, and the next run at 2131231130 starts
   * 10 above 2131231120. Code must not assume these fields sit next to the six above.
   */
  public static int btn_checkbox_checked_mtrl = 2131231117;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231118;

  public static int btn_checkbox_unchecked_mtrl = 2131231119;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231120;

  public static int btn_radio_off_mtrl = 2131231130;

  public static int btn_radio_off_to_on_mtrl_animation = 2131231131;

  public static int btn_radio_on_mtrl = 2131231132;

  public static int btn_radio_on_to_off_mtrl_animation = 2131231133;

  /**
   * The ic_jet_ run goes from 2131231252 to 2131231257 without a break, then skips 2131231258
   * before the next field.
   */
  public static int ic_jet_brand_logo = 2131231252;

  public static int ic_jet_brandlogo_large = 2131231253;

  public static int ic_jet_brandlogo_small = 2131231254;

  public static int ic_jet_celebrate_3_for_mozzarella = 2131231255;

  public static int ic_jet_celebrate_reward = 2131231256;

  public static int ic_jet_communicate_2_for_mozzarella = 2131231257;

  public static int ic_jet_customer_getting_notification_3_for_mozzarella = 2131231259;

  public static int ic_jet_eye_looking_large = 2131231260;

  public static int ic_jet_goodbye = 2131231261;

  public static int ic_jet_google_logo = 2131231262;

  public static int ic_jet_helping_1_for_mozzarella = 2131231263;

  public static int ic_jet_large_scale_app_down_1_for_mozzarella = 2131231264;

  public static int ic_jet_legacy_arrow_long_left = 2131231265;

  public static int ic_jet_local_legend_logo = 2131231266;

  public static int ic_jet_locked_1_for_mozzarella = 2131231267;

  public static int ic_jet_logo_full_just_eat = 2131231268;

  public static int ic_jet_logo_full_lieferando = 2131231269;

  public static int ic_jet_logo_full_menulog = 2131231270;

  public static int ic_jet_logo_full_takeaway = 2131231271;

  public static int ic_jet_logo_full_thuisbezorgd = 2131231272;

  public static int ic_jet_looking_for_cookie = 2131231273;

  public static int ic_jet_looking_glass = 2131231274;

  public static int ic_jet_no_internet = 2131231275;

  public static int ic_jet_restaurant_logo_placeholder = 2131231276;

  public static int ic_jet_restaurant_offer = 2131231277;

  /**
   * 2131231278 is skipped, because 2131231277 above is followed by 2131231279, so counting fields
   * from the start of the run does not give the value.
   */
  public static int ic_jet_something_went_wrong = 2131231279;

  public static int ic_jet_sorry_3_for_mozzarella = 2131231280;

  public static int ic_jet_unlocked_1_for_mozzarella = 2131231281;

  /**
   * The iconography_jet_ fields share endings with ic_jet_ names but not at a fixed offset.
   * brand_logo is 2131232631 against 2131231252, a difference of 1379, while goodbye is 2131232641
   * against 2131231261, a difference of 1380. One value cannot be derived from the other by adding
   * a constant.
   */
  public static int iconography_jet_app_down = 2131232624;

  public static int iconography_jet_bg_card_pattern_colour_brand_01 = 2131232625;

  public static int iconography_jet_bg_card_pattern_colour_brand_03 = 2131232626;

  public static int iconography_jet_bg_card_pattern_colour_brand_04 = 2131232627;

  public static int iconography_jet_bg_card_pattern_colour_brand_05 = 2131232628;

  public static int iconography_jet_bg_card_pattern_colour_brand_06 = 2131232629;

  public static int iconography_jet_bg_card_pattern_colour_brand_07 = 2131232630;

  public static int iconography_jet_brand_logo = 2131232631;

  public static int iconography_jet_brandlogo_large = 2131232632;

  public static int iconography_jet_brandlogo_small = 2131232633;

  public static int iconography_jet_celebrate_3_for_mozzarella = 2131232634;

  /**
   * 2131232635 and 2131232636 are skipped, because 2131232634 above jumps to 2131232637;
   * 2131232640, 2131232658 and 2131232659 are skipped further down.
   */
  public static int iconography_jet_communicate_2_for_mozzarella = 2131232637;

  public static int iconography_jet_customer_getting_notification_3_for_mozzarella = 2131232638;

  public static int iconography_jet_eye_looking_large = 2131232639;

  public static int iconography_jet_goodbye = 2131232641;

  public static int iconography_jet_google_logo = 2131232642;

  public static int iconography_jet_helping_1_for_mozzarella = 2131232643;

  public static int iconography_jet_legacy_arrow_long_left = 2131232644;

  public static int iconography_jet_local_legend_logo = 2131232645;

  public static int iconography_jet_locked_1_for_mozzarella = 2131232646;

  public static int iconography_jet_logo_full_just_eat = 2131232647;

  public static int iconography_jet_logo_full_lieferando = 2131232648;

  public static int iconography_jet_logo_full_menulog = 2131232649;

  public static int iconography_jet_logo_full_takeaway = 2131232650;

  public static int iconography_jet_logo_full_thuisbezorgd = 2131232651;

  public static int iconography_jet_looking_for_cookie = 2131232652;

  public static int iconography_jet_looking_glass = 2131232653;

  public static int iconography_jet_no_internet = 2131232654;

  public static int iconography_jet_restaurant_logo_placeholder = 2131232655;

  public static int iconography_jet_restaurant_offer = 2131232656;

  /**
   * This field has no ic_jet_ counterpart with the same ending, and ic_jet_celebrate_reward at
   * 2131231256 has no iconography_jet_ counterpart, so the two groups do not line up one to one.
   */
  public static int iconography_jet_reward_celebration = 2131232657;

  public static int iconography_jet_something_went_wrong = 2131232660;

  public static int iconography_jet_sorry_3_for_mozzarella = 2131232661;

  public static int iconography_jet_unlocked_1_for_mozzarella = 2131232662;

  /**
   * Three consecutive values, 2131232854 to 2131232856, are followed by a step of 6 to 2131232862
   * at the connection-error field.
   */
  public static int jet_logo_just_eat = 2131232854;

  public static int jet_logo_lieferando = 2131232855;

  public static int jet_logo_menulog = 2131232856;

  public static int jet_network_connection_error = 2131232862;

  public static int jet_restaurant_illustration = 2131232863;

  /**
   * The notification_ run rises by one from 2131232940 to 2131232947, skips 2131232948, and
   * continues from 2131232949 to 2131232952.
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
   * The last three fields are 2131233003, 2131233005 and 2131233006, skipping 2131233004. A lookup
   * that assumes contiguous values would reach 2131233004 and find no field for it.
   */
  public static int test_level_drawable = 2131233003;

  public static int tooltip_frame_dark = 2131233005;

  public static int tooltip_frame_light = 2131233006;
}
