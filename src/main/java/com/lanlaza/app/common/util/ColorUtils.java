package com.lanlaza.app.common.util;

/**
 * Parsing and formatting for colors
 */
public class ColorUtils {

    /**
     * Format an ARGB color as a hex string in the format <pre>#RRGGBBAA</pre>
     */
    public static String toHexString(int color) {
        // Rotates left 8 bits, moving alpha from top byte to bottom: 0x80FF0000 gives "#FF000080".
        return String.format("#%08X",(0xFFFFFFFF&((color<<8)|(color>>>24))));
    }

    /**
     * Parse a color string into an ARGB color.
     * 
     * Supported color string formats:
     * <pre>
     *   #rgb
     *   #rrggbb
     *   #rrggbbaa (as formatted by toHexString)
     *   r g b
     *   r g b a
     * </pre> 
     * Unsupported hex lengths yield 0.
     * @param color color to parse
     * @return parsed color
     */
    public static int parseColor(String color) {
        color = color.trim();
        if (!color.startsWith("#")) {
            color = color.trim();
            int c = 0;
            // Floats from 0 to 1 are scaled by 255 and clamped. The first three fill red, green
            // and blue; a fourth sets alpha and returns. Three values leave alpha 0. "1 0 0 0.5"
            // gives 0x7FFF0000. Non-numbers throw NumberFormatException.
            int bitshift = 2;
            String[] v = color.trim().split(" ");
            for(int i = 0 ; i < v.length ; i++){
                String t = v[i].trim();
                if(t.length() < 1){
                    continue;
                }
                int rgba = (int)(Float.parseFloat(t) * 255);
                
                if(rgba > 255){
                    rgba = 255;
                }
                
                if(rgba < 0){
                    rgba = 0;
                }
                
                if(bitshift < 0){
                    return c | (rgba << 24);
                } else 
                {
                    c |= (rgba << (8*bitshift--) );
                }
            }
            return c;
        } else {
            color = color.substring(1).trim();
        }
        if (color.length() == 3) {
            long c = Long.parseLong(color,16);
            // each hex digit is doubled: #rgb -> #rrggbb
            return ( (int) ( 
                        ((0xF00&c) << 12) | ((0xF00&c) << 8) |
                        ((0xF0&c)<<8) | ((0xF0&c)<<4) |
                        ((0xF&c)<<4) | (0xF&c)
                    ) |
                    0xFF000000 );
            
        } else if (color.length() == 6) {
            long c = Long.parseLong(color,16);
            // Six digits get full alpha.
            return (int) c | 0xFF000000;
        } else if (color.length() >= 8) {
            long c = Long.parseLong(color,16);
            // Reverses toHexString: "#FF000080" gives 0x80FF0000.
            return (int)( ((c&0xFF)<<24) | (c>>8) );
        }
        return 0;
    }
}
