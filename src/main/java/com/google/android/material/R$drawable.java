/*
 * Maps drawable names to int identifiers, one public static field per name, each set by its
 * initializer when the class is first initialized. Nothing here loads or draws anything; a caller
 * reads a field and passes the number on to whatever resolves it. The values all share the prefix
 * 0x7f08 and rise strictly in the same order as the names sort alphabetically, so no two fields
 * hold the same number and each value maps back to exactly one name. Runs of consecutive values
 * are broken by gaps, so an identifier can't be worked out from a neighbouring one by adding an
 * offset.
 */
package com.google.android.material;

/**
 * Holds only static fields and no instance state, so access goes through the class name; final
 * rules out subclasses, though the implicit public constructor still exists.
 */
public final class R$drawable {

		/**
		 * The fields are static but not final, so they are not compile-time constants: other
		 * classes read the current value at run time instead of having the number copied into
		 * their own code, and an assignment to any of these fields would change what every later
		 * reader sees.
		 */
		public static int abc_ab_share_pack_mtrl_alpha=0x7f0800c9;

		public static int abc_action_bar_item_background_material=0x7f0800ca;

		public static int abc_btn_borderless_material=0x7f0800cb;

		public static int abc_btn_check_material=0x7f0800cc;

		public static int abc_btn_check_material_anim=0x7f0800cd;

		public static int abc_btn_check_to_on_mtrl_000=0x7f0800ce;

		public static int abc_btn_check_to_on_mtrl_015=0x7f0800cf;

		public static int abc_btn_colored_material=0x7f0800d0;

		public static int abc_btn_default_mtrl_shape=0x7f0800d1;

		public static int abc_btn_radio_material=0x7f0800d2;

		public static int abc_btn_radio_material_anim=0x7f0800d3;

		public static int abc_btn_radio_to_on_mtrl_000=0x7f0800d4;

		public static int abc_btn_radio_to_on_mtrl_015=0x7f0800d5;

		public static int abc_btn_switch_to_on_mtrl_00001=0x7f0800d6;

		public static int abc_btn_switch_to_on_mtrl_00012=0x7f0800d7;

		public static int abc_cab_background_internal_bg=0x7f0800d8;

		public static int abc_cab_background_top_material=0x7f0800d9;

		public static int abc_cab_background_top_mtrl_alpha=0x7f0800da;

		public static int abc_control_background_material=0x7f0800db;

		public static int abc_dialog_material_background=0x7f0800dc;

		public static int abc_edit_text_material=0x7f0800dd;

		public static int abc_ic_ab_back_material=0x7f0800de;

		public static int abc_ic_arrow_drop_right_black_24dp=0x7f0800df;

		public static int abc_ic_clear_material=0x7f0800e0;

		public static int abc_ic_commit_search_api_mtrl_alpha=0x7f0800e1;

		public static int abc_ic_go_search_api_material=0x7f0800e2;

		public static int abc_ic_menu_copy_mtrl_am_alpha=0x7f0800e3;

		public static int abc_ic_menu_cut_mtrl_alpha=0x7f0800e4;

		public static int abc_ic_menu_overflow_material=0x7f0800e5;

		public static int abc_ic_menu_paste_mtrl_am_alpha=0x7f0800e6;

		public static int abc_ic_menu_selectall_mtrl_alpha=0x7f0800e7;

		public static int abc_ic_menu_share_mtrl_alpha=0x7f0800e8;

		public static int abc_ic_search_api_material=0x7f0800e9;

		public static int abc_ic_voice_search_api_material=0x7f0800ea;

		public static int abc_item_background_holo_dark=0x7f0800eb;

		public static int abc_item_background_holo_light=0x7f0800ec;

		public static int abc_list_divider_material=0x7f0800ed;

		public static int abc_list_divider_mtrl_alpha=0x7f0800ee;

		public static int abc_list_focused_holo=0x7f0800ef;

		public static int abc_list_longpressed_holo=0x7f0800f0;

		public static int abc_list_pressed_holo_dark=0x7f0800f1;

		public static int abc_list_pressed_holo_light=0x7f0800f2;

		public static int abc_list_selector_background_transition_holo_dark=0x7f0800f3;

		public static int abc_list_selector_background_transition_holo_light=0x7f0800f4;

		public static int abc_list_selector_disabled_holo_dark=0x7f0800f5;

		public static int abc_list_selector_disabled_holo_light=0x7f0800f6;

		public static int abc_list_selector_holo_dark=0x7f0800f7;

		public static int abc_list_selector_holo_light=0x7f0800f8;

		public static int abc_menu_hardkey_panel_mtrl_mult=0x7f0800f9;

		public static int abc_popup_background_mtrl_mult=0x7f0800fa;

		public static int abc_ratingbar_indicator_material=0x7f0800fb;

		public static int abc_ratingbar_material=0x7f0800fc;

		public static int abc_ratingbar_small_material=0x7f0800fd;

		public static int abc_scrubber_control_off_mtrl_alpha=0x7f0800fe;

		public static int abc_scrubber_control_to_pressed_mtrl_000=0x7f0800ff;

		public static int abc_scrubber_control_to_pressed_mtrl_005=0x7f080100;

		public static int abc_scrubber_primary_mtrl_alpha=0x7f080101;

		public static int abc_scrubber_track_mtrl_alpha=0x7f080102;

		public static int abc_seekbar_thumb_material=0x7f080103;

		public static int abc_seekbar_tick_mark_material=0x7f080104;

		public static int abc_seekbar_track_material=0x7f080105;

		public static int abc_spinner_mtrl_am_alpha=0x7f080106;

		public static int abc_spinner_textfield_background_material=0x7f080107;

		public static int abc_star_black_48dp=0x7f080108;

		public static int abc_star_half_black_48dp=0x7f080109;

		public static int abc_switch_thumb_material=0x7f08010a;

		public static int abc_switch_track_mtrl_alpha=0x7f08010b;

		public static int abc_tab_indicator_material=0x7f08010c;

		public static int abc_tab_indicator_mtrl_alpha=0x7f08010d;

		public static int abc_text_cursor_material=0x7f08010e;

		public static int abc_text_select_handle_left_mtrl=0x7f08010f;

		public static int abc_text_select_handle_middle_mtrl=0x7f080110;

		public static int abc_text_select_handle_right_mtrl=0x7f080111;

		public static int abc_textfield_activated_mtrl_alpha=0x7f080112;

		public static int abc_textfield_default_mtrl_alpha=0x7f080113;

		public static int abc_textfield_search_activated_mtrl_alpha=0x7f080114;

		public static int abc_textfield_search_default_mtrl_alpha=0x7f080115;

		public static int abc_textfield_search_material=0x7f080116;

		/**
		 * Last of the abc_ run, which has no gaps: 0x7f0800c9 at the top plus 78 steps of one
		 * gives 0x7f080117 here, one value for each of its 79 fields.
		 */
		public static int abc_vector_test=0x7f080117;

		/**
		 * The next value after 0x7f080117 is 0x7f0801f5, a jump of 222; numbers in between belong
		 * to no field in this class, so one of them can't be mapped back to a name here.
		 */
		public static int avd_hide_password=0x7f0801f5;

		public static int avd_show_password=0x7f0801f6;

		/**
		 * The four btn_checkbox fields are consecutive, 0x7f08028b to 0x7f08028e, but
		 * btn_radio_off_mtrl jumps by 14 to 0x7f08029c, so the two groups are not one block.
		 */
		public static int btn_checkbox_checked_mtrl=0x7f08028b;

		public static int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f08028c;

		public static int btn_checkbox_unchecked_mtrl=0x7f08028d;

		public static int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f08028e;

		public static int btn_radio_off_mtrl=0x7f08029c;

		public static int btn_radio_off_to_on_mtrl_animation=0x7f08029d;

		public static int btn_radio_on_mtrl=0x7f08029e;

		public static int btn_radio_on_to_off_mtrl_animation=0x7f08029f;

		/**
		 * The five design_ fields form an unbroken run from 0x7f0802fc to 0x7f080300.
		 */
		public static int design_fab_background=0x7f0802fc;

		public static int design_ic_visibility=0x7f0802fd;

		public static int design_ic_visibility_off=0x7f0802fe;

		public static int design_password_eye=0x7f0802ff;

		public static int design_snackbar_background=0x7f080300;

		/**
		 * The ic_ fields are broken into several runs: 0x403, then 0x40d to 0x412, 0x418, 0x41a,
		 * 0x446, 0x450 to 0x452, 0x455 to 0x458 and 0x4aa (all after 0x7f08). Fields that sit next
		 * to each other here are not always next to each other in value; ic_clear_black_24 is
		 * 0x7f080418 while ic_call_decline_low just above it is 0x7f080412.
		 */
		public static int ic_arrow_back_black_24=0x7f080403;

		/**
		 * Because values follow alphabetical order, each _low or _video name sorts right after its
		 * shorter base name and gets the next number: ic_call_answer is 0x7f08040d and
		 * ic_call_answer_low is 0x7f08040e.
		 */
		public static int ic_call_answer=0x7f08040d;

		public static int ic_call_answer_low=0x7f08040e;

		public static int ic_call_answer_video=0x7f08040f;

		public static int ic_call_answer_video_low=0x7f080410;

		public static int ic_call_decline=0x7f080411;

		public static int ic_call_decline_low=0x7f080412;

		public static int ic_clear_black_24=0x7f080418;

		public static int ic_clock_black_24dp=0x7f08041a;

		public static int ic_keyboard_black_24dp=0x7f080446;

		public static int ic_m3_chip_check=0x7f080450;

		public static int ic_m3_chip_checked_circle=0x7f080451;

		public static int ic_m3_chip_close=0x7f080452;

		public static int ic_mtrl_checked_circle=0x7f080455;

		public static int ic_mtrl_chip_checked_black=0x7f080456;

		public static int ic_mtrl_chip_checked_circle=0x7f080457;

		public static int ic_mtrl_chip_close_circle=0x7f080458;

		public static int ic_search_black_24=0x7f0804aa;

		public static int indeterminate_static=0x7f0804ed;

		/**
		 * The m3_ and material_ fields form one unbroken run from 0x7f08050b to 0x7f08051f: 11 m3_
		 * values followed by 10 material_ values, 21 in all.
		 */
		public static int m3_avd_hide_password=0x7f08050b;

		public static int m3_avd_show_password=0x7f08050c;

		public static int m3_bottom_sheet_drag_handle=0x7f08050d;

		public static int m3_password_eye=0x7f08050e;

		public static int m3_popupmenu_background_overlay=0x7f08050f;

		public static int m3_radiobutton_ripple=0x7f080510;

		public static int m3_selection_control_ripple=0x7f080511;

		public static int m3_tabs_background=0x7f080512;

		public static int m3_tabs_line_indicator=0x7f080513;

		public static int m3_tabs_rounded_line_indicator=0x7f080514;

		public static int m3_tabs_transparent_background=0x7f080515;

		public static int material_cursor_drawable=0x7f080516;

		public static int material_ic_calendar_black_24dp=0x7f080517;

		public static int material_ic_clear_black_24dp=0x7f080518;

		public static int material_ic_edit_black_24dp=0x7f080519;

		public static int material_ic_keyboard_arrow_left_black_24dp=0x7f08051a;

		public static int material_ic_keyboard_arrow_next_black_24dp=0x7f08051b;

		public static int material_ic_keyboard_arrow_previous_black_24dp=0x7f08051c;

		public static int material_ic_keyboard_arrow_right_black_24dp=0x7f08051d;

		public static int material_ic_menu_arrow_down_black_24dp=0x7f08051e;

		public static int material_ic_menu_arrow_up_black_24dp=0x7f08051f;

		/**
		 * The mtrl_ fields run without a gap from 0x7f080640 to 0x7f080664, 37 values for 37
		 * fields.
		 */
		public static int mtrl_bottomsheet_drag_handle=0x7f080640;

		public static int mtrl_checkbox_button=0x7f080641;

		public static int mtrl_checkbox_button_checked_unchecked=0x7f080642;

		public static int mtrl_checkbox_button_icon=0x7f080643;

		public static int mtrl_checkbox_button_icon_checked_indeterminate=0x7f080644;

		public static int mtrl_checkbox_button_icon_checked_unchecked=0x7f080645;

		public static int mtrl_checkbox_button_icon_indeterminate_checked=0x7f080646;

		public static int mtrl_checkbox_button_icon_indeterminate_unchecked=0x7f080647;

		/**
		 * Names that list the same two states in opposite order, such as checked_indeterminate
		 * here and indeterminate_checked above, hold different values, so swapping the words in a
		 * name selects a different drawable.
		 */
		public static int mtrl_checkbox_button_icon_unchecked_checked=0x7f080648;

		public static int mtrl_checkbox_button_icon_unchecked_indeterminate=0x7f080649;

		public static int mtrl_checkbox_button_unchecked_checked=0x7f08064a;

		public static int mtrl_dialog_background=0x7f08064b;

		public static int mtrl_dropdown_arrow=0x7f08064c;

		public static int mtrl_ic_arrow_drop_down=0x7f08064d;

		public static int mtrl_ic_arrow_drop_up=0x7f08064e;

		public static int mtrl_ic_cancel=0x7f08064f;

		public static int mtrl_ic_check_mark=0x7f080650;

		public static int mtrl_ic_checkbox_checked=0x7f080651;

		public static int mtrl_ic_checkbox_unchecked=0x7f080652;

		public static int mtrl_ic_error=0x7f080653;

		public static int mtrl_ic_indeterminate=0x7f080654;

		public static int mtrl_navigation_bar_item_background=0x7f080655;

		public static int mtrl_popupmenu_background=0x7f080656;

		public static int mtrl_popupmenu_background_overlay=0x7f080657;

		public static int mtrl_switch_thumb=0x7f080658;

		public static int mtrl_switch_thumb_checked=0x7f080659;

		public static int mtrl_switch_thumb_checked_pressed=0x7f08065a;

		public static int mtrl_switch_thumb_checked_unchecked=0x7f08065b;

		public static int mtrl_switch_thumb_pressed=0x7f08065c;

		public static int mtrl_switch_thumb_pressed_checked=0x7f08065d;

		public static int mtrl_switch_thumb_pressed_unchecked=0x7f08065e;

		/**
		 * The mtrl_switch_thumb names hold ten values, 0x7f080658 to 0x7f080661, and every one
		 * differs, so each state combination in a name has its own identifier.
		 */
		public static int mtrl_switch_thumb_unchecked=0x7f08065f;

		public static int mtrl_switch_thumb_unchecked_checked=0x7f080660;

		public static int mtrl_switch_thumb_unchecked_pressed=0x7f080661;

		public static int mtrl_switch_track=0x7f080662;

		public static int mtrl_switch_track_decoration=0x7f080663;

		public static int mtrl_tabs_default_indicator=0x7f080664;

		/**
		 * After the mtrl_ run ends at 0x7f080664, this field jumps to 0x7f080668, leaving three
		 * values unused by this class.
		 */
		public static int navigation_empty_icon=0x7f080668;

		public static int notification_action_background=0x7f080669;

		public static int notification_bg=0x7f08066a;

		public static int notification_bg_low=0x7f08066b;

		public static int notification_bg_low_normal=0x7f08066c;

		public static int notification_bg_low_pressed=0x7f08066d;

		public static int notification_bg_normal=0x7f08066e;

		public static int notification_bg_normal_pressed=0x7f08066f;

		/**
		 * The notification values skip 0x7f080670 before this field and 0x7f080672 after it, so
		 * this one is 0x7f080671 and notification_oversize_large_icon_bg is 0x7f080673.
		 */
		public static int notification_icon_background=0x7f080671;

		public static int notification_oversize_large_icon_bg=0x7f080673;

		public static int notification_template_icon_bg=0x7f080674;

		public static int notification_template_icon_low_bg=0x7f080675;

		public static int notification_tile_bg=0x7f080676;

		public static int notify_panel_notification_icon_bg=0x7f080677;

		/**
		 * Another gap follows: this field is 0x7f0806e5 and the two tooltip fields below are
		 * 0x7f0806e8 and 0x7f0806e9.
		 */
		public static int test_level_drawable=0x7f0806e5;

		public static int tooltip_frame_dark=0x7f0806e8;

		/**
		 * The highest value in the class, 0x7f0806e9; with 0x7f0800c9 at the top this bounds every
		 * identifier here, though gaps mean a number in that range need not match any field.
		 */
		public static int tooltip_frame_light=0x7f0806e9;
	}
