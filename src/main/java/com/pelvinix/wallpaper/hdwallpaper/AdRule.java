/*
 * Parses a comma-separated rule string into six long limits, a lower-cased network name and a unit
 * id, with spaces stripped from every field used. When fewer than eight fields are present, or any
 * of the first six does not parse as a long, all six numbers become 0 and both strings become
 * empty. isNumeric does the check by trying the same parse used for the values.
 */
package com.pelvinix.wallpaper.hdwallpaper;

public class AdRule {
    long maxImpressions;
    long showDuration;
    long maxClicks;
    long initDelay;
    long cycle;
    long rollLimit;
    String network;
    String unitId;

    public AdRule(String str) {
        String[] split = str.split(",");
        // Java's split drops trailing empty fields, so "1,2,3,4,5,6,a," counts seven fields and
        // takes the defaults; fields after the eighth are ignored.
        if (split.length > 7) {
            // Only the six numeric fields are checked; a value beyond the long range fails here
            // too.
            if (!isNumeric(split[0].replace(" ", "")) || !isNumeric(split[1].replace(" ", "")) || !isNumeric(split[2].replace(" ", "")) || !isNumeric(split[3].replace(" ", "")) || !isNumeric(split[4].replace(" ", "")) || !isNumeric(split[5].replace(" ", ""))) {
                this.maxImpressions = 0;
                this.showDuration = 0;
                this.maxClicks = 0;
                this.initDelay = 0;
                this.cycle = 0;
                this.rollLimit = 0;
                this.network = "";
                this.unitId = "";
            } else {
                // Spaces are removed inside fields too. For "5, 2, 3, 10, 0, 1, Ab, c":
                // maxImpressions 5, showDuration 2, maxClicks 3, initDelay 10, cycle 1, rollLimit 1,
                // network "ab", unitId "c".
                this.maxImpressions = Long.parseLong(split[0].replace(" ", ""));
                this.showDuration = Long.parseLong(split[1].replace(" ", ""));
                this.maxClicks = Long.parseLong(split[2].replace(" ", ""));
                this.initDelay = Long.parseLong(split[3].replace(" ", ""));
                this.cycle = Long.parseLong(split[4].replace(" ", ""));
                // cycle is at least 1 after parsing.
                if (this.cycle < 1) {
                    this.cycle = 1;
                }
                this.rollLimit = Long.parseLong(split[5].replace(" ", ""));
                this.network = split[6].replace(" ", "").toLowerCase();
                this.unitId = split[7].replace(" ", "");
            }
        } else {
            this.maxImpressions = 0;
            this.showDuration = 0;
            this.maxClicks = 0;
            this.initDelay = 0;
            // Unlike the parsed path, a rejected string leaves cycle at 0.
            this.cycle = 0;
            this.rollLimit = 0;
            this.network = "";
            this.unitId = "";
        }
    }


    /**
     * True only when the whole string parses as a long, so letters, decimals or overflow return
     * false.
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
