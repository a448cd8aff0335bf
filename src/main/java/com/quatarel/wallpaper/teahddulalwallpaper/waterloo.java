package com.quatarel.wallpaper.teahddulalwallpaper;

/**
 * Remote limits parsed from one comma-separated string. Every field defaults to 0 or "" when the
 * input is unusable.
 */
public class waterloo {

    long showLimit;
    long waitSeconds;
    long clickLimit;

    String adType;
    String adUnitId;
    long dueAfter;
    long dueEvery;
    long dueRollLimit;

    public waterloo(String v) {
        String[] splitString = v.split(",");

        // At least 8 fields are needed; any beyond the eighth are ignored. Example:
        // "5,2,10,1,0,3,Ab,cd" gives limits 5, 2 and 10, due 1, 1 and 3, and keys "ab" and "cd".
        if(splitString.length>7)
        {
            // The first six fields must be integers, or all limits are zero and the keys empty.
            if( !isNumeric(splitString[0].replace(" ",""))
                    || !isNumeric(splitString[1].replace(" ",""))
                    || !isNumeric(splitString[2].replace(" ",""))
                    || !isNumeric(splitString[3].replace(" ",""))
                    || !isNumeric(splitString[4].replace(" ",""))
                    || !isNumeric(splitString[5].replace(" ","")))
            {
                showLimit = 0;
                waitSeconds = 0;
                clickLimit = 0;
                dueAfter=0;
                dueEvery=0;
                dueRollLimit=0;
                adType ="";
                adUnitId = "";
            }
            else {
                showLimit = Long.parseLong(splitString[0].replace(" ",""));
                waitSeconds = Long.parseLong(splitString[1].replace(" ",""));
                clickLimit = Long.parseLong(splitString[2].replace(" ",""));
                dueAfter=Long.parseLong(splitString[3].replace(" ",""));
                dueEvery=Long.parseLong(splitString[4].replace(" ",""));
                // Clamped so that isDue never receives a second value below 1. The input 0 becomes
                // 1.
                if(dueEvery<1) dueEvery=1;
                dueRollLimit=Long.parseLong(splitString[5].replace(" ",""));
                adType =splitString[6].replace(" ","").toLowerCase();
                adUnitId = splitString[7].replace(" ","");
            }


        }
        else
        {
            // Zero limits make the "<" gates in organized fail for any non-negative count.
            showLimit = 0;
            waitSeconds = 0;
            clickLimit = 0;
            dueAfter=0;
            dueEvery=0;
            dueRollLimit=0;
            adType ="";
            adUnitId = "";
        }

    }

    /**
     * True for an optionally signed decimal that fits in a long. Overflow and the empty string
     * give false.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
