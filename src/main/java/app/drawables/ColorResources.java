/*
 * Holds a flat table of named int values, one public static field per name, with no methods or
 * logic, so other code reads a field by name to get its number. Names appear in text order and
 * values rise strictly in that same order, so no two fields share a value. The values fall into
 * runs of consecutive numbers broken by gaps. Because the fields are static and not final, every
 * reader in the same class loader shares one copy, and any assignment to a field is seen by all
 * later reads.
 */
package app.drawables;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance adds nothing because every field is static. Read values
 * through the class name, as in ColorResources.abc_tint_default.
 */
public final class ColorResources {
  /**
   * Smallest value in the table. Each following abc_ field adds one, up to abc_tint_switch_track
   * at 2131099672, which makes 25 consecutive values. A static field that is not final is not a
   * compile-time constant, so it cannot be a switch case label, and other classes read it at run
   * time instead of copying the number in.
   */
  public static int abc_background_cache_hint_selector_material_dark = 2131099648;

  public static int abc_background_cache_hint_selector_material_light = 2131099649;

  public static int abc_btn_colored_borderless_text_material = 2131099650;

  public static int abc_btn_colored_text_material = 2131099651;

  public static int abc_color_highlight_material = 2131099652;

  public static int abc_decor_view_status_guard = 2131099653;

  /**
   * The abc_decor_view_status_guard pair shows the ordering rule: a name that is a prefix of
   * another sorts first, so the plain name gets 2131099653 and the _light variant gets 2131099654.
   */
  public static int abc_decor_view_status_guard_light = 2131099654;

  public static int abc_hint_foreground_material_dark = 2131099655;

  public static int abc_hint_foreground_material_light = 2131099656;

  public static int abc_primary_text_disable_only_material_dark = 2131099657;

  public static int abc_primary_text_disable_only_material_light = 2131099658;

  /**
   * In each dark/light pair here the _dark name sorts first and takes the lower value, for example
   * 2131099659 for dark and 2131099660 for light. That holds only because "dark" sorts before
   * "light", not because of any rule in the code.
   */
  public static int abc_primary_text_material_dark = 2131099659;

  public static int abc_primary_text_material_light = 2131099660;

  public static int abc_search_url_text = 2131099661;

  public static int abc_search_url_text_normal = 2131099662;

  public static int abc_search_url_text_pressed = 2131099663;

  public static int abc_search_url_text_selected = 2131099664;

  public static int abc_secondary_text_material_dark = 2131099665;

  public static int abc_secondary_text_material_light = 2131099666;

  public static int abc_tint_btn_checkable = 2131099667;

  public static int abc_tint_default = 2131099668;

  public static int abc_tint_edittext = 2131099669;

  public static int abc_tint_seek_thumb = 2131099670;

  public static int abc_tint_spinner = 2131099671;

  public static int abc_tint_switch_track = 2131099672;

  public static int accent_material_dark = 2131099673;

  public static int accent_material_light = 2131099674;

  /**
   * The androidx_core_ entries continue the first run at 2131099675 and 2131099676. The next field
   * jumps to 2131099697, a gap of 21 values that no field in this class uses.
   */
  public static int androidx_core_ripple_material_light = 2131099675;

  public static int androidx_core_secondary_text_default_material_light = 2131099676;

  public static int background_floating_material_dark = 2131099697;

  public static int background_floating_material_light = 2131099698;

  public static int background_material_dark = 2131099699;

  public static int background_material_light = 2131099700;

  /**
   * The belvedere_ entries form their own run, 2131099703 through 2131099709, seven consecutive
   * values. They start three past background_material_light at 2131099700.
   */
  public static int belvedere_bottom_sheet_action_color = 2131099703;

  public static int belvedere_bottom_sheet_background = 2131099704;

  public static int belvedere_bottom_sheet_text_color = 2131099705;

  public static int belvedere_floating_action_menu_icon_color = 2131099706;

  public static int belvedere_floating_action_menu_item_background = 2131099707;

  public static int belvedere_floating_action_menu_item_icon_color = 2131099708;

  public static int belvedere_image_stream_status_bar_color = 2131099709;

  /**
   * The bright_foreground_ run, 2131099725 to 2131099730, begins 16 values after the last
   * belvedere_ entry at 2131099709.
   */
  public static int bright_foreground_disabled_material_dark = 2131099725;

  public static int bright_foreground_disabled_material_light = 2131099726;

  public static int bright_foreground_inverse_material_dark = 2131099727;

  public static int bright_foreground_inverse_material_light = 2131099728;

  public static int bright_foreground_material_dark = 2131099729;

  public static int bright_foreground_material_light = 2131099730;

  public static int button_material_dark = 2131099743;

  public static int button_material_light = 2131099744;

  /**
   * The cardview_ entries take 2131099750 to 2131099753, six values past button_material_light at
   * 2131099744.
   */
  public static int cardview_dark_background = 2131099750;

  public static int cardview_light_background = 2131099751;

  public static int cardview_shadow_end_color = 2131099752;

  public static int cardview_shadow_start_color = 2131099753;

  /**
   * The design_ block begins at 2131099830, 77 values after cardview_shadow_start_color at
   * 2131099753. It then runs unbroken through design_snackbar_background_color at 2131099867, and
   * the dim_ entries carry straight on from 2131099868.
   */
  public static int design_bottom_navigation_shadow_color = 2131099830;

  public static int design_box_stroke_color = 2131099831;

  /**
   * The design_dark_default_ group (2131099832 to 2131099844) lists the same 13 suffixes, in the
   * same order, as the design_default_ group (2131099845 to 2131099857). Each dark entry is
   * therefore exactly 13 below its counterpart: primary is 2131099839 against 2131099852.
   */
  public static int design_dark_default_color_background = 2131099832;

  public static int design_dark_default_color_error = 2131099833;

  public static int design_dark_default_color_on_background = 2131099834;

  public static int design_dark_default_color_on_error = 2131099835;

  public static int design_dark_default_color_on_primary = 2131099836;

  public static int design_dark_default_color_on_secondary = 2131099837;

  public static int design_dark_default_color_on_surface = 2131099838;

  public static int design_dark_default_color_primary = 2131099839;

  public static int design_dark_default_color_primary_dark = 2131099840;

  public static int design_dark_default_color_primary_variant = 2131099841;

  public static int design_dark_default_color_secondary = 2131099842;

  public static int design_dark_default_color_secondary_variant = 2131099843;

  public static int design_dark_default_color_surface = 2131099844;

  /**
   * This is the first of the 13 design_default_ entries, matched suffix by suffix with the
   * design_dark_default_ entries 13 values lower.
   */
  public static int design_default_color_background = 2131099845;

  public static int design_default_color_error = 2131099846;

  public static int design_default_color_on_background = 2131099847;

  public static int design_default_color_on_error = 2131099848;

  public static int design_default_color_on_primary = 2131099849;

  public static int design_default_color_on_secondary = 2131099850;

  public static int design_default_color_on_surface = 2131099851;

  public static int design_default_color_primary = 2131099852;

  public static int design_default_color_primary_dark = 2131099853;

  public static int design_default_color_primary_variant = 2131099854;

  public static int design_default_color_secondary = 2131099855;

  public static int design_default_color_secondary_variant = 2131099856;

  public static int design_default_color_surface = 2131099857;

  public static int design_error = 2131099858;

  public static int design_fab_shadow_end_color = 2131099859;

  public static int design_fab_shadow_mid_color = 2131099860;

  public static int design_fab_shadow_start_color = 2131099861;

  public static int design_fab_stroke_end_inner_color = 2131099862;

  public static int design_fab_stroke_end_outer_color = 2131099863;

  public static int design_fab_stroke_top_inner_color = 2131099864;

  public static int design_fab_stroke_top_outer_color = 2131099865;

  public static int design_icon_tint = 2131099866;

  public static int design_snackbar_background_color = 2131099867;

  public static int dim_foreground_disabled_material_dark = 2131099868;

  public static int dim_foreground_disabled_material_light = 2131099869;

  public static int dim_foreground_material_dark = 2131099870;

  public static int dim_foreground_material_light = 2131099871;

  /**
   * The error_color_ pair, 2131099876 and 2131099877, follows the last dim_ value, 2131099871,
   * after a gap of four unused numbers. The foreground_ pair follows on directly.
   */
  public static int error_color_material_dark = 2131099876;

  public static int error_color_material_light = 2131099877;

  public static int foreground_material_dark = 2131099878;

  public static int foreground_material_light = 2131099879;

  public static int highlighted_text_material_dark = 2131099890;

  public static int highlighted_text_material_light = 2131099891;

  /**
   * The material_ entries jump to 2131100422 from highlighted_text_material_light at 2131099891, a
   * gap of 531. After that, every value in the table is at least 2131100422.
   */
  public static int material_blue_grey_800 = 2131100422;

  public static int material_blue_grey_900 = 2131100423;

  public static int material_blue_grey_950 = 2131100424;

  public static int material_cursor_color = 2131100425;

  public static int material_deep_teal_200 = 2131100426;

  public static int material_deep_teal_500 = 2131100427;

  /**
   * Value order follows the text of the name, not the number inside it. grey_100 gets 2131100502,
   * grey_300 gets 2131100503, and grey_50 gets 2131100504, so grey_50 has a larger value than
   * grey_300.
   */
  public static int material_grey_100 = 2131100502;

  public static int material_grey_300 = 2131100503;

  public static int material_grey_50 = 2131100504;

  public static int material_grey_600 = 2131100505;

  public static int material_grey_800 = 2131100506;

  public static int material_grey_850 = 2131100507;

  public static int material_grey_900 = 2131100508;

  /**
   * The material_on_ entries run from 2131100513 to 2131100522, four values after
   * material_grey_900 at 2131100508.
   */
  public static int material_on_background_disabled = 2131100513;

  public static int material_on_background_emphasis_high_type = 2131100514;

  public static int material_on_background_emphasis_medium = 2131100515;

  public static int material_on_primary_disabled = 2131100516;

  public static int material_on_primary_emphasis_high_type = 2131100517;

  public static int material_on_primary_emphasis_medium = 2131100518;

  public static int material_on_surface_disabled = 2131100519;

  public static int material_on_surface_emphasis_high_type = 2131100520;

  public static int material_on_surface_emphasis_medium = 2131100521;

  public static int material_on_surface_stroke = 2131100522;

  /**
   * From here one unbroken run covers the material_slider_, material_timepicker_ and mtrl_
   * entries, 2131100575 through mtrl_scrim_color at 2131100625. Each consecutive field differs by
   * exactly one across all those prefixes.
   */
  public static int material_slider_active_tick_marks_color = 2131100575;

  public static int material_slider_active_track_color = 2131100576;

  public static int material_slider_halo_color = 2131100577;

  public static int material_slider_inactive_tick_marks_color = 2131100578;

  public static int material_slider_inactive_track_color = 2131100579;

  public static int material_slider_thumb_color = 2131100580;

  public static int material_timepicker_button_background = 2131100581;

  public static int material_timepicker_button_stroke = 2131100582;

  public static int material_timepicker_clock_text_color = 2131100583;

  public static int material_timepicker_clockface = 2131100584;

  public static int material_timepicker_modebutton_tint = 2131100585;

  /**
   * The mtrl_btn_ group starts at 2131100586, directly after material_timepicker_modebutton_tint
   * at 2131100585, so the prefix change causes no gap.
   */
  public static int mtrl_btn_bg_color_selector = 2131100586;

  public static int mtrl_btn_ripple_color = 2131100587;

  public static int mtrl_btn_stroke_color_selector = 2131100588;

  public static int mtrl_btn_text_btn_bg_color_selector = 2131100589;

  public static int mtrl_btn_text_btn_ripple_color = 2131100590;

  public static int mtrl_btn_text_color_disabled = 2131100591;

  public static int mtrl_btn_text_color_selector = 2131100592;

  public static int mtrl_btn_transparent_bg_color = 2131100593;

  public static int mtrl_calendar_item_stroke_color = 2131100594;

  public static int mtrl_calendar_selected_range = 2131100595;

  public static int mtrl_card_view_foreground = 2131100596;

  public static int mtrl_card_view_ripple = 2131100597;

  public static int mtrl_chip_background_color = 2131100598;

  public static int mtrl_chip_close_icon_tint = 2131100599;

  public static int mtrl_chip_surface_color = 2131100600;

  public static int mtrl_chip_text_color = 2131100601;

  public static int mtrl_choice_chip_background_color = 2131100602;

  public static int mtrl_choice_chip_ripple_color = 2131100603;

  public static int mtrl_choice_chip_text_color = 2131100604;

  public static int mtrl_error = 2131100605;

  public static int mtrl_fab_bg_color_selector = 2131100606;

  public static int mtrl_fab_icon_text_color_selector = 2131100607;

  public static int mtrl_fab_ripple_color = 2131100608;

  public static int mtrl_filled_background_color = 2131100609;

  public static int mtrl_filled_icon_tint = 2131100610;

  public static int mtrl_filled_stroke_color = 2131100611;

  public static int mtrl_indicator_text_color = 2131100612;

  public static int mtrl_navigation_bar_colored_item_tint = 2131100613;

  public static int mtrl_navigation_bar_colored_ripple_color = 2131100614;

  public static int mtrl_navigation_bar_item_tint = 2131100615;

  public static int mtrl_navigation_bar_ripple_color = 2131100616;

  public static int mtrl_navigation_item_background_color = 2131100617;

  public static int mtrl_navigation_item_icon_tint = 2131100618;

  public static int mtrl_navigation_item_text_color = 2131100619;

  public static int mtrl_on_primary_text_btn_text_color_selector = 2131100620;

  public static int mtrl_on_surface_ripple_color = 2131100621;

  public static int mtrl_outlined_icon_tint = 2131100622;

  public static int mtrl_outlined_stroke_color = 2131100623;

  public static int mtrl_popupmenu_overlay_color = 2131100624;

  public static int mtrl_scrim_color = 2131100625;

  /**
   * The mtrl_tabs_ entries restart at 2131100630, five past mtrl_scrim_color. They run on through
   * the mtrl_textinput_ entries to 2131100640.
   */
  public static int mtrl_tabs_colored_ripple_color = 2131100630;

  public static int mtrl_tabs_icon_color_selector = 2131100631;

  public static int mtrl_tabs_icon_color_selector_colored = 2131100632;

  public static int mtrl_tabs_legacy_text_color_selector = 2131100633;

  public static int mtrl_tabs_ripple_color = 2131100634;

  public static int mtrl_text_btn_text_color_selector = 2131100635;

  public static int mtrl_textinput_default_box_stroke_color = 2131100636;

  public static int mtrl_textinput_disabled_color = 2131100637;

  public static int mtrl_textinput_filled_box_default_background_color = 2131100638;

  public static int mtrl_textinput_focused_box_stroke_color = 2131100639;

  public static int mtrl_textinput_hovered_box_stroke_color = 2131100640;

  /**
   * The notification_ entries take 2131100641 and 2131100642, continuing the run without a gap
   * from the last mtrl_textinput_ value.
   */
  public static int notification_action_color_filter = 2131100641;

  public static int notification_icon_bg_color = 2131100642;

  /**
   * The primary_ group runs 2131100654 to 2131100661, four names each with a dark and light value.
   * The ripple_ pair follows after a gap of two.
   */
  public static int primary_dark_material_dark = 2131100654;

  public static int primary_dark_material_light = 2131100655;

  public static int primary_material_dark = 2131100656;

  public static int primary_material_light = 2131100657;

  public static int primary_text_default_material_dark = 2131100658;

  public static int primary_text_default_material_light = 2131100659;

  public static int primary_text_disabled_material_dark = 2131100660;

  public static int primary_text_disabled_material_light = 2131100661;

  public static int ripple_material_dark = 2131100664;

  public static int ripple_material_light = 2131100665;

  /**
   * The secondary_text_ entries run from 2131100666 to 2131100669, straight on from
   * ripple_material_light at 2131100665.
   */
  public static int secondary_text_default_material_dark = 2131100666;

  public static int secondary_text_default_material_light = 2131100667;

  public static int secondary_text_disabled_material_dark = 2131100668;

  public static int secondary_text_disabled_material_light = 2131100669;

  /**
   * The switch_thumb_ entries take 2131100675 to 2131100680. By text order the sequence is
   * disabled, then the bare name, then normal, and each has dark before light.
   */
  public static int switch_thumb_disabled_material_dark = 2131100675;

  public static int switch_thumb_disabled_material_light = 2131100676;

  public static int switch_thumb_material_dark = 2131100677;

  public static int switch_thumb_material_light = 2131100678;

  public static int switch_thumb_normal_material_dark = 2131100679;

  public static int switch_thumb_normal_material_light = 2131100680;

  /**
   * The tooltip_ pair, 2131100693 and 2131100694, sits alone between two gaps. The next value is
   * zui_action_option_background_color at 2131100742.
   */
  public static int tooltip_background_dark = 2131100693;

  public static int tooltip_background_light = 2131100694;

  /**
   * The zui_ entries form the last run: 47 consecutive values from 2131100742 to 2131100788, with
   * no gaps between them.
   */
  public static int zui_action_option_background_color = 2131100742;

  public static int zui_action_option_text_color = 2131100743;

  public static int zui_attachment_indicator_color_inactive = 2131100744;

  public static int zui_avatar_view_text_color = 2131100745;

  public static int zui_banner_lost_connection_background_color = 2131100746;

  public static int zui_banner_lost_connection_text_color = 2131100747;

  public static int zui_cell_pending_indicator_color = 2131100748;

  public static int zui_color_accent = 2131100749;

  /**
   * Again the order is by name text, so zui_color_black_07, _100, _12 take 2131100750, 2131100751
   * and 2131100752. A larger suffix does not mean a larger value here.
   */
  public static int zui_color_black_07 = 2131100750;

  public static int zui_color_black_100 = 2131100751;

  public static int zui_color_black_12 = 2131100752;

  public static int zui_color_black_13 = 2131100753;

  public static int zui_color_black_34 = 2131100754;

  public static int zui_color_black_38 = 2131100755;

  public static int zui_color_black_54 = 2131100756;

  public static int zui_color_black_60 = 2131100757;

  public static int zui_color_black_87 = 2131100758;

  public static int zui_color_disabled = 2131100759;

  public static int zui_color_grey_400 = 2131100760;

  public static int zui_color_light_grey = 2131100761;

  public static int zui_color_platinum = 2131100762;

  public static int zui_color_primary = 2131100763;

  public static int zui_color_primary_dark = 2131100764;

  public static int zui_color_red_300 = 2131100765;

  public static int zui_color_red_600 = 2131100766;

  public static int zui_color_surface_disabled = 2131100767;

  public static int zui_color_transparent = 2131100768;

  public static int zui_color_white_100 = 2131100769;

  public static int zui_color_white_60 = 2131100770;

  public static int zui_color_white_80 = 2131100771;

  public static int zui_divider_color = 2131100772;

  public static int zui_error_background_color = 2131100773;

  public static int zui_error_text_color = 2131100774;

  public static int zui_icon_background_color = 2131100775;

  /**
   * The three input_box_hint names, the bare one and then _disabled and _enabled, take 2131100776
   * to 2131100778 in text order.
   */
  public static int zui_input_box_hint_color = 2131100776;

  public static int zui_input_box_hint_color_disabled = 2131100777;

  public static int zui_input_box_hint_color_enabled = 2131100778;

  public static int zui_input_box_send_btn_color_inactive = 2131100779;

  public static int zui_notification_indicator_color = 2131100780;

  public static int zui_progress_toolbar_background_color = 2131100781;

  public static int zui_response_bubble_color = 2131100782;

  public static int zui_text_color_dark_primary = 2131100783;

  public static int zui_text_color_dark_secondary = 2131100784;

  public static int zui_text_color_light_primary = 2131100785;

  public static int zui_text_color_light_primary_dark = 2131100786;

  public static int zui_text_color_light_white = 2131100787;

  /**
   * Largest value in the table. The span from 2131099648 to 2131100788 is 1140, well beyond the
   * number of fields, because of the gaps between runs. The values stay distinct only while
   * nothing assigns to these fields, since none of them is final.
   */
  public static int zui_window_background_color = 2131100788;
}
