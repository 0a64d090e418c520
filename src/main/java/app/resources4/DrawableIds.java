/*
 * Gives fixed int identifiers names through public static fields, so other code reads a value such
 * as DrawableIds.mtrl_ic_error instead of writing the hex literal itself. The class has no methods
 * and no other state, and each field gets its value from its own initializer when the class is
 * initialized. Field names run in alphabetical order and their values rise with them, all sharing
 * the upper half 0x7f08, so only the low 16 bits tell two entries apart. The numbering has gaps,
 * so a field's position in the list can't be worked out from its value.
 */
package app.resources4;

/**
 * Being final only stops subclassing. The fields are not final, so they are not compile-time
 * constants and are not copied into calling classes: each read loads the current value, and any
 * code can assign a new one that all later readers will see. Because the values strictly increase
 * from top to bottom, no two fields share a value, and looking up a name by its value finds at
 * most one field.
 */
public final class DrawableIds {
	/**
	 * This is the lowest value in the class. The 78 fields after it each add exactly one, ending
	 * at 0x7f080111 on abc_vector_test. Subtracting this base does not give a field's position in
	 * general: avd_hide_password is offset 0x9f, which is 159, yet it is only the 80th field.
	 */
	public static int abc_ab_share_pack_mtrl_alpha=0x7f0800c3;
	public static int abc_action_bar_item_background_material=0x7f0800c4;
	public static int abc_btn_borderless_material=0x7f0800c5;
	public static int abc_btn_check_material=0x7f0800c6;
	public static int abc_btn_check_material_anim=0x7f0800c7;
	public static int abc_btn_check_to_on_mtrl_000=0x7f0800c8;
	public static int abc_btn_check_to_on_mtrl_015=0x7f0800c9;
	public static int abc_btn_colored_material=0x7f0800ca;
	public static int abc_btn_default_mtrl_shape=0x7f0800cb;
	public static int abc_btn_radio_material=0x7f0800cc;
	public static int abc_btn_radio_material_anim=0x7f0800cd;
	public static int abc_btn_radio_to_on_mtrl_000=0x7f0800ce;
	public static int abc_btn_radio_to_on_mtrl_015=0x7f0800cf;
	public static int abc_btn_switch_to_on_mtrl_00001=0x7f0800d0;
	public static int abc_btn_switch_to_on_mtrl_00012=0x7f0800d1;
	public static int abc_cab_background_internal_bg=0x7f0800d2;
	public static int abc_cab_background_top_material=0x7f0800d3;
	public static int abc_cab_background_top_mtrl_alpha=0x7f0800d4;
	public static int abc_control_background_material=0x7f0800d5;
	public static int abc_dialog_material_background=0x7f0800d6;
	public static int abc_edit_text_material=0x7f0800d7;
	public static int abc_ic_ab_back_material=0x7f0800d8;
	public static int abc_ic_arrow_drop_right_black_24dp=0x7f0800d9;
	public static int abc_ic_clear_material=0x7f0800da;
	public static int abc_ic_commit_search_api_mtrl_alpha=0x7f0800db;
	public static int abc_ic_go_search_api_material=0x7f0800dc;
	public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f0800dd;
	public static int abc_ic_menu_cut_mtrl_alpha=0x7f0800de;
	public static int abc_ic_menu_overflow_material=0x7f0800df;
	public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f0800e0;
	public static int abc_ic_menu_selectall_mtrl_alpha=0x7f0800e1;
	public static int abc_ic_menu_share_mtrl_alpha=0x7f0800e2;
	public static int abc_ic_search_api_material=0x7f0800e3;
	public static int abc_ic_voice_search_api_material=0x7f0800e4;
	public static int abc_item_background_holo_dark=0x7f0800e5;
	public static int abc_item_background_holo_light=0x7f0800e6;
	public static int abc_list_divider_material=0x7f0800e7;
	public static int abc_list_divider_mtrl_alpha=0x7f0800e8;
	public static int abc_list_focused_holo=0x7f0800e9;
	public static int abc_list_longpressed_holo=0x7f0800ea;
	public static int abc_list_pressed_holo_dark=0x7f0800eb;
	public static int abc_list_pressed_holo_light=0x7f0800ec;
	public static int abc_list_selector_background_transition_holo_dark=0x7f0800ed;
	public static int abc_list_selector_background_transition_holo_light=0x7f0800ee;
	public static int abc_list_selector_disabled_holo_dark=0x7f0800ef;
	public static int abc_list_selector_disabled_holo_light=0x7f0800f0;
	public static int abc_list_selector_holo_dark=0x7f0800f1;
	public static int abc_list_selector_holo_light=0x7f0800f2;
	public static int abc_menu_hardkey_panel_mtrl_mult=0x7f0800f3;
	public static int abc_popup_background_mtrl_mult=0x7f0800f4;
	public static int abc_ratingbar_indicator_material=0x7f0800f5;
	public static int abc_ratingbar_material=0x7f0800f6;
	public static int abc_ratingbar_small_material=0x7f0800f7;
	public static int abc_scrubber_control_off_mtrl_alpha=0x7f0800f8;
	public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f0800f9;
	public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f0800fa;
	public static int abc_scrubber_primary_mtrl_alpha=0x7f0800fb;
	public static int abc_scrubber_track_mtrl_alpha=0x7f0800fc;
	public static int abc_seekbar_thumb_material=0x7f0800fd;
	public static int abc_seekbar_tick_mark_material=0x7f0800fe;
	public static int abc_seekbar_track_material=0x7f0800ff;
	public static int abc_spinner_mtrl_am_alpha=0x7f080100;
	public static int abc_spinner_textfield_background_material=0x7f080101;
	public static int abc_star_black_48dp=0x7f080102;
	public static int abc_star_half_black_48dp=0x7f080103;
	public static int abc_switch_thumb_material=0x7f080104;
	public static int abc_switch_track_mtrl_alpha=0x7f080105;
	public static int abc_tab_indicator_material=0x7f080106;
	public static int abc_tab_indicator_mtrl_alpha=0x7f080107;
	public static int abc_text_cursor_material=0x7f080108;
	public static int abc_text_select_handle_left_mtrl=0x7f080109;
	public static int abc_text_select_handle_middle_mtrl=0x7f08010a;
	public static int abc_text_select_handle_right_mtrl=0x7f08010b;
	public static int abc_textfield_activated_mtrl_alpha=0x7f08010c;
	public static int abc_textfield_default_mtrl_alpha=0x7f08010d;
	public static int abc_textfield_search_activated_mtrl_alpha=0x7f08010e;
	public static int abc_textfield_search_default_mtrl_alpha=0x7f08010f;
	public static int abc_textfield_search_material=0x7f080110;
	public static int abc_vector_test=0x7f080111;
	/**
	 * Jumps from 0x7f080111 to 0x7f080162, a step of 0x51, so no field in this class holds any of
	 * the 80 values in between.
	 */
	public static int avd_hide_password=0x7f080162;
	public static int avd_show_password=0x7f080163;

	/**
	 * These four values run 0x7f08018d to 0x7f080190. The next field, btn_radio_off_mtrl, starts
	 * at 0x7f08019a, leaving the nine values between them unassigned here.
	 */
	public static int btn_checkbox_checked_mtrl=0x7f08018d;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08018e;
	public static int btn_checkbox_unchecked_mtrl=0x7f08018f;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080190;
	public static int btn_radio_off_mtrl=0x7f08019a;
	public static int btn_radio_off_to_on_mtrl_animation=0x7f08019b;
	public static int btn_radio_on_mtrl=0x7f08019c;
	public static int btn_radio_on_to_off_mtrl_animation=0x7f08019d;
	/**
	 * Steps from 0x7f08019d to 0x7f0801e6, a difference of 0x49, so 72 values go unused before
	 * this run of five consecutive values.
	 */
	public static int design_fab_background=0x7f0801e6;
	public static int design_ic_visibility=0x7f0801e7;
	public static int design_ic_visibility_off=0x7f0801e8;
	public static int design_password_eye=0x7f0801e9;
	public static int design_snackbar_background=0x7f0801ea;

	/**
	 * Steps from 0x7f0801ea to 0x7f0801fb, skipping 16 values. The next field, ic_clear_black_24,
	 * skips another 14 values, and ic_keyboard_black_24dp skips 38 more.
	 */
	public static int ic_arrow_back_black_24=0x7f0801fb;
	public static int ic_clear_black_24=0x7f08020a;
	public static int ic_clock_black_24dp=0x7f08020b;
	public static int ic_keyboard_black_24dp=0x7f080232;
	public static int ic_m3_chip_check=0x7f080249;
	public static int ic_m3_chip_checked_circle=0x7f08024a;
	public static int ic_m3_chip_close=0x7f08024b;
	public static int ic_mtrl_checked_circle=0x7f08024e;
	public static int ic_mtrl_chip_checked_black=0x7f08024f;
	public static int ic_mtrl_chip_checked_circle=0x7f080250;
	public static int ic_mtrl_chip_close_circle=0x7f080251;
	/**
	 * This is the widest gap in the class. It goes from 0x7f080251 to 0x7f080761, a step of 0x510,
	 * so 1295 values between them are held by no field.
	 */
	public static int ic_search_black_24=0x7f080761;
	/**
	 * Another 257 values are skipped to reach 0x7f080863. From here to
	 * material_ic_menu_arrow_up_black_24dp, the 21 fields take the consecutive values up to
	 * 0x7f080877.
	 */
	public static int m3_avd_hide_password=0x7f080863;
	public static int m3_avd_show_password=0x7f080864;
	public static int m3_bottom_sheet_drag_handle=0x7f080865;
	public static int m3_password_eye=0x7f080866;
	public static int m3_popupmenu_background_overlay=0x7f080867;
	public static int m3_radiobutton_ripple=0x7f080868;
	public static int m3_selection_control_ripple=0x7f080869;
	public static int m3_tabs_background=0x7f08086a;
	public static int m3_tabs_line_indicator=0x7f08086b;
	public static int m3_tabs_rounded_line_indicator=0x7f08086c;
	public static int m3_tabs_transparent_background=0x7f08086d;
	public static int material_cursor_drawable=0x7f08086e;
	public static int material_ic_calendar_black_24dp=0x7f08086f;
	public static int material_ic_clear_black_24dp=0x7f080870;
	public static int material_ic_edit_black_24dp=0x7f080871;
	public static int material_ic_keyboard_arrow_left_black_24dp=0x7f080872;
	public static int material_ic_keyboard_arrow_next_black_24dp=0x7f080873;
	public static int material_ic_keyboard_arrow_previous_black_24dp=0x7f080874;
	public static int material_ic_keyboard_arrow_right_black_24dp=0x7f080875;
	public static int material_ic_menu_arrow_down_black_24dp=0x7f080876;
	public static int material_ic_menu_arrow_up_black_24dp=0x7f080877;
	/**
	 * Steps from 0x7f080877 to 0x7f080886, leaving 14 values unassigned. The 46 fields from here
	 * to notification_icon_background then run without a break up to 0x7f0808b3.
	 */
	public static int mtrl_bottomsheet_drag_handle=0x7f080886;
	public static int mtrl_checkbox_button=0x7f080887;
	public static int mtrl_checkbox_button_checked_unchecked=0x7f080888;
	public static int mtrl_checkbox_button_icon=0x7f080889;
	public static int mtrl_checkbox_button_icon_checked_indeterminate=0x7f08088a;
	public static int mtrl_checkbox_button_icon_checked_unchecked=0x7f08088b;
	public static int mtrl_checkbox_button_icon_indeterminate_checked=0x7f08088c;
	public static int mtrl_checkbox_button_icon_indeterminate_unchecked=0x7f08088d;
	public static int mtrl_checkbox_button_icon_unchecked_checked=0x7f08088e;
	public static int mtrl_checkbox_button_icon_unchecked_indeterminate=0x7f08088f;
	public static int mtrl_checkbox_button_unchecked_checked=0x7f080890;
	public static int mtrl_dialog_background=0x7f080891;
	public static int mtrl_dropdown_arrow=0x7f080892;
	public static int mtrl_ic_arrow_drop_down=0x7f080893;
	public static int mtrl_ic_arrow_drop_up=0x7f080894;
	public static int mtrl_ic_cancel=0x7f080895;
	public static int mtrl_ic_check_mark=0x7f080896;
	public static int mtrl_ic_checkbox_checked=0x7f080897;
	public static int mtrl_ic_checkbox_unchecked=0x7f080898;
	public static int mtrl_ic_error=0x7f080899;
	public static int mtrl_ic_indeterminate=0x7f08089a;
	public static int mtrl_navigation_bar_item_background=0x7f08089b;
	public static int mtrl_popupmenu_background=0x7f08089c;
	public static int mtrl_popupmenu_background_overlay=0x7f08089d;
	/**
	 * The switch thumb entries keep the one-step sequence through 0x7f0808a7. Their value order
	 * matches the alphabetical order of the names, not any pairing of states that the names
	 * suggest.
	 */
	public static int mtrl_switch_thumb=0x7f08089e;
	public static int mtrl_switch_thumb_checked=0x7f08089f;
	public static int mtrl_switch_thumb_checked_pressed=0x7f0808a0;
	public static int mtrl_switch_thumb_checked_unchecked=0x7f0808a1;
	public static int mtrl_switch_thumb_pressed=0x7f0808a2;
	public static int mtrl_switch_thumb_pressed_checked=0x7f0808a3;
	public static int mtrl_switch_thumb_pressed_unchecked=0x7f0808a4;
	public static int mtrl_switch_thumb_unchecked=0x7f0808a5;
	public static int mtrl_switch_thumb_unchecked_checked=0x7f0808a6;
	public static int mtrl_switch_thumb_unchecked_pressed=0x7f0808a7;
	public static int mtrl_switch_track=0x7f0808a8;
	public static int mtrl_switch_track_decoration=0x7f0808a9;
	public static int mtrl_tabs_default_indicator=0x7f0808aa;
	public static int navigation_empty_icon=0x7f0808ab;
	public static int notification_action_background=0x7f0808ac;
	public static int notification_bg=0x7f0808ad;
	public static int notification_bg_low=0x7f0808ae;
	public static int notification_bg_low_normal=0x7f0808af;
	public static int notification_bg_low_pressed=0x7f0808b0;
	public static int notification_bg_normal=0x7f0808b1;
	public static int notification_bg_normal_pressed=0x7f0808b2;
	public static int notification_icon_background=0x7f0808b3;
	/**
	 * This value is 0x7f0808b5, so 0x7f0808b4 is the one value in this otherwise unbroken run that
	 * no field holds.
	 */
	public static int notification_template_icon_bg=0x7f0808b5;
	public static int notification_template_icon_low_bg=0x7f0808b6;
	public static int notification_tile_bg=0x7f0808b7;
	public static int notify_panel_notification_icon_bg=0x7f0808b8;
	/**
	 * Steps from 0x7f0808b8 to 0x7f0808eb, leaving 50 values unassigned. The next field,
	 * tooltip_frame_dark, skips 0x7f0808ec.
	 */
	public static int test_level_drawable=0x7f0808eb;
	public static int tooltip_frame_dark=0x7f0808ed;
	/**
	 * This is the highest value in the class. Between 0x7f0800c3 and 0x7f0808ee the span covers
	 * 2092 values, and only 180 of them are held by the fields declared here.
	 */
	public static int tooltip_frame_light=0x7f0808ee;
}
