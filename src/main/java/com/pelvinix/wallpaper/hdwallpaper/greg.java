package com.pelvinix.wallpaper.hdwallpaper;

/**
 * Parses a comma-separated list of eight fields. If the list is too short or fails validation,
 * every field stays 0 or "".
 */
public class greg {
    long safety;
    long gland;
    long datum;
    long moss;
    long economist;
    long attribute;
    String muhammad;
    String serbian;

    public greg(String str) {
        // split drops trailing empty parts, so "1,2,3,4,5,6,7," yields seven parts and falls to
        // the defaults.
        String[] split = str.split(",");
        if (split.length > 7) {
            if (!isNumeric(split[0].replace(" ", "")) || !isNumeric(split[1].replace(" ", "")) || !isNumeric(split[2].replace(" ", "")) || !isNumeric(split[3].replace(" ", "")) || !isNumeric(split[4].replace(" ", "")) || !isNumeric(split[5].replace(" ", ""))) {
                this.safety = 0;
                this.gland = 0;
                this.datum = 0;
                this.moss = 0;
                this.economist = 0;
                this.attribute = 0;
                this.muhammad = "";
                this.serbian = "";
            } else {
                // Spaces are removed inside fields too. For "5, 2, 3, 10, 0, 1, Ab, c": safety 5,
                // gland 2, datum 3, moss 10, economist 1, attribute 1, muhammad "ab", serbian "c".
                this.safety = Long.parseLong(split[0].replace(" ", ""));
                this.gland = Long.parseLong(split[1].replace(" ", ""));
                this.datum = Long.parseLong(split[2].replace(" ", ""));
                this.moss = Long.parseLong(split[3].replace(" ", ""));
                this.economist = Long.parseLong(split[4].replace(" ", ""));
                // economist is at least 1 after parsing.
                if (this.economist < 1) {
                    this.economist = 1;
                }
                this.attribute = Long.parseLong(split[5].replace(" ", ""));
                this.muhammad = split[6].replace(" ", "").toLowerCase();
                this.serbian = split[7].replace(" ", "");
            }
        } else {
            this.safety = 0;
            this.gland = 0;
            this.datum = 0;
            this.moss = 0;
            this.economist = 0;
            this.attribute = 0;
            this.muhammad = "";
            this.serbian = "";
        }
    }


    /**
     * Accepts a leading sign such as "+5". Rejects "" and values outside the long range.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
