/*
 * Resolves effect-related string IDs to English display text through one static map. getFxString
 * turns an ID starting with "@string/" into a key by adding "__kedl_", and turns any other ID
 * starting with "@" into a key by adding just "__". Every other value, including null, is returned
 * unchanged. The map is filled once in the static initializer, which Java runs before the first
 * call to getFxString, and is only read after that.
 */
package com.lanlaza.nexeditorsdk;

import java.util.HashMap;
import java.util.Map;

public class fxStringTable {
    /**
     * Raw-typed map from key to display text, so lookups cast values back to String. Several keys
     * share a text, such as "Corners", "None", "Slide" and "Spin", so a text does not identify a
     * unique key.
     */
    private static Map fxStringMap;

    public static String getFxString(String id) {
        if (id != null) {
            // This test must come before the plain "@" test, because every "@string/" ID also
            // starts with "@" and would otherwise become a "__string/..." key, which no entry has.
            if (id.startsWith("@string/")) {
                // 35 is the character code of '#'. lastIndexOf finds the last one, and everything
                // from it onward is kept as a suffix.
                int hashPos = id.lastIndexOf(35);
                if (hashPos == -1) {
                    // Example: "@string/fx_sepia" becomes key "__kedl_fx_sepia" and returns
                    // "Sepia". An unknown name returns null.
                    id = (String) fxStringMap.get("__kedl_" + id.substring("@string/".length()));
                } else {
                    // Example: "@string/trans_wipe#2" looks up "__kedl_trans_wipe" and returns
                    // "Wipe#2". With several '#' only the last one splits, so "@string/a#b#c"
                    // looks up "__kedl_a#b" and appends "#c".
                    id = ((String) fxStringMap.get("__kedl_" + id.substring("@string/".length(), hashPos))) + id.substring(hashPos);
                }
            } else if (id.startsWith("@")) {
                // Only the leading "@" is dropped. Example: "@kedl_fx_cool" finds "__kedl_fx_cool"
                // and returns "Cool".
                id = (String) fxStringMap.get("__" + id.substring(1));
            }
        }
        return id;
    }

    static {
        // Every key is "__" plus a name. All but the three pmgr entries also carry "kedl_".
        // getFxString builds keys the same way, so a new entry must follow this pattern to be
        // reachable.
        fxStringMap = new HashMap();
        // Category names, reached by IDs such as "@string/category_color_fx".
        fxStringMap.put("__kedl_category_3d_trans", "3D Transitions");
        fxStringMap.put("__kedl_category_basic_title", "Basic Title Effects");
        fxStringMap.put("__kedl_category_classic_trans", "Classic Transitions");
        fxStringMap.put("__kedl_category_clip_effects", "Clip Effects");
        fxStringMap.put("__kedl_category_color_fx", "Color Effects");
        fxStringMap.put("__kedl_category_fun_trans", "Fun Transitions");
        fxStringMap.put("__kedl_category_more_title", "More Title Effects");
        fxStringMap.put("__kedl_category_other", "Other");
        fxStringMap.put("__kedl_category_pip_trans", "Picture-in-Picture and Multivideo");
        fxStringMap.put("__kedl_category_pres_trans", "Presentation");
        fxStringMap.put("__kedl_category_transitions", "Transitions");
        fxStringMap.put("__kedl_category_text_transitions", "Text Transitions");
        fxStringMap.put("__kedl_category_accent", "Accent");
        // Effect names. The "__kedl_fx_sylish_" keys must be requested with exactly that spelling,
        // because lookup is an exact key match even though the text reads "Stylish".
        fxStringMap.put("__kedl_fx_alien_invasion", "Alien Invasion");
        fxStringMap.put("__kedl_fx_bam", "Bam!");
        // The value keeps the HTML entity "&amp;" literally. getFxString does no unescaping.
        fxStringMap.put("__kedl_fx_black_and_white", "Black &amp; White");
        fxStringMap.put("__kedl_fx_bulletin", "Bulletin");
        fxStringMap.put("__kedl_fx_center_low", "Center Low");
        fxStringMap.put("__kedl_fx_center", "Center");
        fxStringMap.put("__kedl_fx_comic_title", "Comic Book");
        fxStringMap.put("__kedl_fx_cool", "Cool");
        fxStringMap.put("__kedl_fx_credits", "Credits");
        fxStringMap.put("__kedl_fx_deepblue", "Deep Blue");
        fxStringMap.put("__kedl_fx_elegant", "Elegant");
        fxStringMap.put("__kedl_fx_flip_title", "Flip Title");
        fxStringMap.put("__kedl_fx_ghost_story", "Ghost Story");
        fxStringMap.put("__kedl_fx_manuscript", "Manuscript");
        fxStringMap.put("__kedl_fx_modern", "Modern");
        fxStringMap.put("__kedl_fx_pink", "Pink");
        fxStringMap.put("__kedl_fx_redalert", "Red Alert");
        fxStringMap.put("__kedl_fx_sepia", "Sepia");
        fxStringMap.put("__kedl_fx_subtitle", "Subtitle");
        fxStringMap.put("__kedl_fx_sunny", "Sunny");
        fxStringMap.put("__kedl_fx_sylish_finale", "Stylish Finale");
        fxStringMap.put("__kedl_fx_sylish_main_title", "Stylish Main Title");
        fxStringMap.put("__kedl_fx_sylish_subtitle", "Stylish Subtitle");
        fxStringMap.put("__kedl_fx_thriller", "Thriller");
        fxStringMap.put("__kedl_fx_slideacross", "Slide Across");
        fxStringMap.put("__kedl_fx_floatingbraces", "Floating Braces");
        fxStringMap.put("__kedl_fx_poem", "Poem");
        fxStringMap.put("__kedl_overlay_handwriting", "Handwriting");
        fxStringMap.put("__kedl_overlay_stickers", "Stickers");
        fxStringMap.put("__kedl_theme_album", "Album");
        fxStringMap.put("__kedl_theme_baby", "Baby");
        fxStringMap.put("__kedl_theme_basic", "Basic");
        fxStringMap.put("__kedl_theme_cloudy", "Cloudy");
        fxStringMap.put("__kedl_theme_energy", "Energy");
        fxStringMap.put("__kedl_theme_fun", "Fun");
        fxStringMap.put("__kedl_theme_love", "Love");
        fxStringMap.put("__kedl_theme_museum", "Museum");
        fxStringMap.put("__kedl_theme_nature", "Nature");
        fxStringMap.put("__kedl_theme_onstage", "On-Stage");
        fxStringMap.put("__kedl_theme_serene", "Serene");
        fxStringMap.put("__kedl_theme_snow", "Snow");
        fxStringMap.put("__kedl_theme_travel", "Travel");
        // The "(Theme)" texts keep these apart from plain entries: "__kedl_themefx_accent" gives
        // "Accent (Theme)", while "__kedl_category_accent" gives "Accent".
        fxStringMap.put("__kedl_themefx_accent", "Accent (Theme)");
        fxStringMap.put("__kedl_themefx_ending", "Ending (Theme)");
        fxStringMap.put("__kedl_themefx_middle", "Middle (Theme)");
        fxStringMap.put("__kedl_themefx_opening", "Opening (Theme)");
        fxStringMap.put("__kedl_themefx_trans", "Theme Transition");
        // Transition names. "__kedl_trans_none" and "__kedl_userfld_style_none" both give "None",
        // so only the key tells them apart.
        fxStringMap.put("__kedl_trans_3dflip", "3D Flip");
        fxStringMap.put("__kedl_trans_3dzoomflip", "3D Zoom Flip");
        fxStringMap.put("__kedl_trans_bouncy_box", "Bouncy Box");
        fxStringMap.put("__kedl_trans_captioned_inset", "Captioned Inset");
        fxStringMap.put("__kedl_trans_checkerflip", "Checker Flip");
        fxStringMap.put("__kedl_trans_circlewipe", "Circle Wipe");
        fxStringMap.put("__kedl_trans_color_tiles", "Color Tiles");
        fxStringMap.put("__kedl_trans_corners", "Corners");
        fxStringMap.put("__kedl_trans_crossfade", "Crossfade");
        fxStringMap.put("__kedl_trans_fade_through_color", "Fade Through Color");
        fxStringMap.put("__kedl_trans_inset_video", "Inset Video");
        fxStringMap.put("__kedl_trans_knock_aside", "Knock Aside");
        fxStringMap.put("__kedl_trans_manycircles", "Many Circles");
        fxStringMap.put("__kedl_trans_none", "None");
        fxStringMap.put("__kedl_trans_retro_pastel", "Retro Pastel Title");
        fxStringMap.put("__kedl_trans_retro_terminal", "Retro Terminal Title");
        fxStringMap.put("__kedl_trans_slide_left", "Slide Left");
        fxStringMap.put("__kedl_trans_slide_right", "Slide Right");
        fxStringMap.put("__kedl_trans_split_screen", "Split-screen");
        fxStringMap.put("__kedl_trans_split_title", "Split Title");
        fxStringMap.put("__kedl_trans_square_title", "Square Title");
        fxStringMap.put("__kedl_trans_strips", "Strips");
        fxStringMap.put("__kedl_trans_video_tiles", "Video Tiles");
        fxStringMap.put("__kedl_trans_zoom_out_in", "Zoom out, then in");
        fxStringMap.put("__kedl_trans_zoom_out", "Zoom out");
        // Labels for effect parameters such as colours, text lines and positions. More userfld
        // keys follow in later groups.
        fxStringMap.put("__kedl_userfld_bg_color", "Background Color");
        fxStringMap.put("__kedl_userfld_burst_color_1", "Burst Color 1");
        fxStringMap.put("__kedl_userfld_burst_color_2", "Burst Color 2");
        fxStringMap.put("__kedl_userfld_credits_text", "Credits Text");
        fxStringMap.put("__kedl_userfld_dark_color", "Dark Color");
        fxStringMap.put("__kedl_userfld_fade_color", "Fade Color");
        fxStringMap.put("__kedl_userfld_first_letter", "First Letter");
        fxStringMap.put("__kedl_userfld_first_line", "First Line");
        fxStringMap.put("__kedl_userfld_light_color", "Light Color");
        fxStringMap.put("__kedl_userfld_line_color", "Line Color");
        fxStringMap.put("__kedl_userfld_pos_bottom", "Bottom");
        fxStringMap.put("__kedl_userfld_pos_middle", "Middle");
        fxStringMap.put("__kedl_userfld_pos_top", "Top");
        fxStringMap.put("__kedl_userfld_reverse_color", "Reverse Color");
        fxStringMap.put("__kedl_userfld_reverse_text", "Reverse Text");
        fxStringMap.put("__kedl_userfld_second_line", "Second Line");
        fxStringMap.put("__kedl_userfld_text_color", "Text Color");
        fxStringMap.put("__kedl_userfld_text_fill_color", "Text Fill");
        fxStringMap.put("__kedl_userfld_text_outline_color", "Text Outline");
        fxStringMap.put("__kedl_userfld_title_text", "Title Text");
        fxStringMap.put("__kedl_userfld_text_shadow", "Text Shadow");
        fxStringMap.put("__kedl_userfld_wipe_in_out", "Wipe in and out");
        fxStringMap.put("__kedl_userfld_wipe_in", "Wipe inward");
        fxStringMap.put("__kedl_userfld_wipe_out", "Wipe outward");
        fxStringMap.put("__kedl_userfld_brace_color", "Brace Color");
        // These three keys lack "kedl_", so only the plain "@" form, such as
        // "@pmgr_overlay_img_start_share", can reach them. The "@string/" form always adds
        // "__kedl_".
        fxStringMap.put("__pmgr_overlay_img_start_here", "Start Here");
        fxStringMap.put("__pmgr_overlay_img_start_share", "Share");
        fxStringMap.put("__pmgr_overlay_img_start_tap_to_edit", "Tap to Edit");
        // Direction and style choices for user fields. Example: "@string/userfld_direction_in"
        // returns "Inward".
        fxStringMap.put("__kedl_userfld_direction_left", "Leftward");
        fxStringMap.put("__kedl_userfld_direction_right", "Rightward");
        fxStringMap.put("__kedl_userfld_direction_up", "Upward");
        fxStringMap.put("__kedl_userfld_direction_down", "Downward");
        fxStringMap.put("__kedl_userfld_direction_in", "Inward");
        fxStringMap.put("__kedl_userfld_direction_out", "Outward");
        fxStringMap.put("__kedl_userfld_style_fade", "Fade");
        fxStringMap.put("__kedl_userfld_style_pop", "Pop");
        fxStringMap.put("__kedl_userfld_style_drop", "Drop");
        fxStringMap.put("__kedl_userfld_style_spin", "Spin");
        fxStringMap.put("__kedl_userfld_style_slide", "Slide");
        fxStringMap.put("__kedl_userfld_style_none", "None");
        // More transition names. HashMap.put replaces only on an identical key, so
        // "__kedl_trans_slide" here and "__kedl_trans_slide_left" earlier stay separate entries.
        fxStringMap.put("__kedl_trans_clockwipe", "Clock Wipe");
        fxStringMap.put("__kedl_trans_cover", "Cover");
        fxStringMap.put("__kedl_trans_uncover", "Uncover");
        fxStringMap.put("__kedl_trans_double_split", "Double Split");
        fxStringMap.put("__kedl_trans_slide", "Slide");
        fxStringMap.put("__kedl_trans_split", "Split");
        fxStringMap.put("__kedl_trans_spin", "Spin");
        fxStringMap.put("__kedl_trans_wipe", "Wipe");
        fxStringMap.put("__kedl_trans_block_in", "Block In");
        fxStringMap.put("__kedl_trans_stripwipe", "Strip Wipe");
        // Rotation and split options. Example: "@string/userfld_direction_ccw#1" returns
        // "Counter-clockwise#1".
        fxStringMap.put("__kedl_userfld_direction_cw", "Clockwise");
        fxStringMap.put("__kedl_userfld_direction_ccw", "Counter-clockwise");
        fxStringMap.put("__kedl_userfld_split_horizontal", "Horizontal");
        fxStringMap.put("__kedl_userfld_split_vertical", "Vertical");
        fxStringMap.put("__kedl_userfld_split_corners", "Corners");
        // A later put with an existing key would silently overwrite that key's earlier text,
        // because the map keeps only the last value per key.
        fxStringMap.put("__kedl_trans_heartwipe", "Heart Wipe");
        fxStringMap.put("__kedl_trans_starwipe", "Star Wipe");
    }
}
