/*
 * Interprets raw config strings. Plain values pass through after trimming; a value with |
 * alternatives is reduced to one choice, either at random by {weight} tags or by matching
 * [start,end] ranges against a per-user fixed random number, and arrays keep the items whose range
 * covers that number. Time values carry an s, m, h or d suffix and are converted to milliseconds.
 * Empty or unparseable input falls back to one day for times, 0 for longs and null for arrays.
 */
package com.welvelix.common;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class ValueParser {
    private static final ThLog logger = ThLog.create(ThLog.decrypt("350A020B2B02350801090D3831170B1A0A343E1505021D"));
    /**
     * Compared against [start,end] ranges with both ends inclusive; when negative, ranged picks
     * return null.
     */
    private int fixedRandomNumber;
    /**
     * isEmptyValue treats a value equal to this field like null.
     */
    private String emptyValue;

    /**
     * Takes the user's fixed random number; a negative one means it is not set yet.
     */
    public ValueParser(int fixedRandomNumber) {
        this.fixedRandomNumber = fixedRandomNumber;
    }

    public final long parseTime(String timeStr) {
        if (this.isEmptyValue(timeStr)) {
            return DateUtils.DAY_IN_MILLIS;
        } else {
            timeStr = this.normalize(timeStr.trim());
            long time = parseTimeString(timeStr);
            // A negative result covers both an unknown suffix and a negative amount such as "-5s",
            // and both fall back to one day.
            if (time < 0L) {
                logger.error("Time string is in wrong format: " + timeStr + ", return default value");
                return DateUtils.DAY_IN_MILLIS;
            } else {
                return time;
            }
        }
    }

    public final long parseLong(String longValueStr) {
        if (this.isEmptyValue(longValueStr)) {
            return 0;
        } else {
            // Normalizing first lets a long value carry weighted or ranged alternatives, e.g.
            // "5{1}|7{3}" parses as 7 about three times in four.
            longValueStr = this.normalize(longValueStr.trim());

            try {
                return Long.parseLong(longValueStr);
            } catch (NumberFormatException e) {
                logger.errorThrowable(e);
                // Non-numeric text, including a null from a pick that matched nothing, logs the
                // error and yields 0.
                return 0L;
            }
        }
    }

    /**
     * Example with fixed random number 30: "a|b[0,49]|c[50,99]" gives ["a","b"], and with 60 gives
     * ["a","c"]. Returns an empty array, not null, when every item is dropped.
     */
    public final String[] parseStringArray(String array) {
        if (this.isEmptyValue(array)) {
            return null;
        }

        array = array.trim();
        List<String> strings = new ArrayList<>();
        String[] dataArray = array.split("\\|");
        int length  = dataArray.length;

        for (int i = 0; i < length; ++i) {
            String str = dataArray[i];
            str = str.trim();
            if (!TextUtils.isEmpty(str)) {
                if (str.contains("[")) {
                    try {
                        int firstIndex = str.indexOf("[");
                        int lastIndex = str.indexOf("]");
                        // Any text after ] is dropped and the item keeps the text before [ with no
                        // further trim, so "b [0,49]" keeps "b ".
                        String rangeStr = str.substring(firstIndex + 1, lastIndex);
                        String[] rangeStrArray = rangeStr.trim().split(",");
                        if (rangeStrArray.length != 2) {
                            logger.error("Cannot get range from " + rangeStr);
                        } else {
                            int start = Integer.valueOf(rangeStrArray[0].trim());
                            int end = Integer.valueOf(rangeStrArray[1].trim());
                            if (start <= this.fixedRandomNumber && end >= this.fixedRandomNumber) {
                                str = str.substring(0, str.indexOf("["));
                                strings.add(str);
                            } else {
                                logger.debug("User random number doesn't hit. FixedRandomNumber: " + this.fixedRandomNumber + ", Range: " + rangeStr);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed range, such as a missing ] or a non-number, drops just that
                        // item.
                        logger.errorThrowable(e);
                    }
                } else {
                    strings.add(str);
                }
            }
        }

        return strings.toArray(new String[strings.size()]);
    }

    final boolean isEmptyValue(String value) {
        return value == null || TextUtils.equals(value, this.emptyValue);
    }

    /**
     * Chooses ranged picking when any [ appears in the value, otherwise weighted picking; a value
     * without | is returned unchanged.
     */
    final String normalize(String str) {
        String dataStr = str;
        if (str.contains("|")) {
            if (str.contains("[")) {
                dataStr = this.parseRanged(str);
            } else {
                dataStr = this.parseWeighted(str);
            }
        }

        // Checked on the input, which cannot contain | when it equals this marker, so "$$EMPTY$$"
        // always maps to an empty string.
        if ("$$EMPTY$$".equals(str)) {
            return "";
        } else {
            return dataStr;
        }
    }

    private String parseWeighted(String str) {
        if (str == null) {
            return null;
        } else {
            String dataStr = null;
            if (str.contains("|")) {
                String[] dataArray = str.split("\\|");
                List<WeightedOption> weightedOptions = new ArrayList<>();
                int length = dataArray.length;

                for (int i = 0; i < length; ++i) {
                    String str1 = dataArray[i];
                    str1 = str1.trim();
                    // Items without braces default to weight 1 and keep their whole trimmed text.
                    WeightedOption option = new WeightedOption(str1, 1);
                    if (str1.contains("{")) {
                        try {
                            // For "A{3}" this takes "3" as the weight and "A" as the value; a
                            // missing } or a non-number throws and the item is skipped.
                            dataStr = str1.substring(str1.indexOf("{") + 1, str1.indexOf("}"));
                            option.weight = Integer.valueOf(dataStr);
                            option.value = str1.substring(0, str1.indexOf("{"));
                        } catch (Exception e) {
                            logger.errorThrowable(e);
                            continue;
                        }
                    }

                    weightedOptions.add(option);
                }

                dataStr = pickWeighted(weightedOptions);
            }

            return dataStr;
        }
    }

    /**
     * Example: weights A=3, B=1, C=2 give a total of 6; a draw of 0–2 picks A, 3 picks B, 4–5
     * picks C. The total must be positive, since Random.nextInt rejects a bound of zero or less.
     */
    private static String pickWeighted(List<WeightedOption> options) {
        int weightSum = 0;
        Iterator<WeightedOption> result = options.iterator();

        while (result.hasNext()) {
            WeightedOption option = result.next();
            weightSum += option.weight;
        }

        logger.debug("Total weight: " + weightSum);
        int randomNumber = (new Random()).nextInt(weightSum);
        logger.debug("randomNumber: " + randomNumber);
        int sum = 0;

        for (WeightedOption option : options) {
            sum += option.weight;
            if (randomNumber < sum) {
                logger.debug("DataWithWeightChosen: " + option.value);
                return option.value;
            }
        }

        return null;
    }

    private String parseRanged(String str) {
        String dataStr = null;
        if (str.contains("|")) {
            String[] dataArray = str.split("\\|");
            List<RangeOption> rangeOptions = new ArrayList<>();
            int len = dataArray.length;

            for (int i = 0;  i < len; ++i) {
                String str1 = dataArray[i];
                str1 = str1.trim();
                RangeOption option;
                if (str1.contains("[")) {
                    try {
                        // For "B[50,99]" this yields value "B", start 50 and end 99; items with
                        // other than two bounds or with bad numbers are skipped.
                        dataStr = str1.substring(str1.indexOf("[") + 1, str1.indexOf("]"));
                        String[] rangeArray = dataStr.trim().split(",");
                        if (rangeArray.length != 2) {
                            logger.error("Cannot get range from " + dataStr);
                            continue;
                        }

                        int start = Integer.valueOf(rangeArray[0].trim());
                        int end = Integer.valueOf(rangeArray[1].trim());
                        dataStr = str1.substring(0, str1.indexOf("["));
                        option = new RangeOption(dataStr, start, end);
                    } catch (Exception e) {
                        logger.errorThrowable(e);
                        continue;
                    }
                } else {
                    // An item with no brackets gets range 0..0, so it is chosen only when the
                    // fixed number is 0 and no earlier item matched.
                    option = new RangeOption(str1, 0, 0);
                }

                rangeOptions.add(option);
            }

            dataStr = this.pickRanged(rangeOptions);
        }

        return dataStr;
    }

    private String pickRanged(List<RangeOption> options) {
        if (this.fixedRandomNumber < 0) {
            logger.error("mFixedRandomNumber not initialized");
            return null;
        } else {
            logger.debug("mFixedRandomNumber: " + this.fixedRandomNumber);

            for (RangeOption range : options) {
                // The first match in input order wins, so with overlapping ranges the earlier item
                // takes precedence; no match returns null.
                if (this.fixedRandomNumber >= range.start && this.fixedRandomNumber <= range.end) {
                    logger.debug("Choose " + range.value);
                    return range.value;
                }
            }

            return null;
        }
    }

    /**
     * The suffix decides the unit, e.g. "30m" is 30 × 60,000 = 1,800,000 ms; a number part that is
     * not a long throws NumberFormatException to the caller.
     */
    private static long parseTimeString(String timeStr) {
        if (timeStr == null) {
            logger.error("TimeStr is null");
            return -1L;
        } else {
            if (timeStr.endsWith("s")) {
                return Long.valueOf(timeStr.substring(0, timeStr.length() - 1)) * DateUtils.SECOND_IN_MILLIS;
            } else if (timeStr.endsWith("m")) {
                return Long.valueOf(timeStr.substring(0, timeStr.length() - 1)) * DateUtils.MINUTE_IN_MILLIS;
            } else if (timeStr.endsWith("h")) {
                return Long.valueOf(timeStr.substring(0, timeStr.length() - 1)) * DateUtils.HOUR_IN_MILLIS;
            } else if (timeStr.endsWith("d")) {
                return Long.valueOf(timeStr.substring(0, timeStr.length() - 1)) * DateUtils.DAY_IN_MILLIS;
            } else {
                logger.error("Unexpected timeStr:" + timeStr);
                return -1L;
            }
        }
    }

    /**
     * One weighted alternative; weight is mutable so parsing can replace the default of 1.
     */
    final class WeightedOption {
        String value;
        int weight;

        WeightedOption(String value, int weight) {
            super();
            this.value = value;
            this.weight = weight;
        }
    }

    /**
     * One ranged alternative with inclusive bounds.
     */
    final class RangeOption {
        String value;
        int start;
        int end;

        RangeOption(String value, int start, int end) {
            super();
            this.value = value;
            this.start = start;
            this.end = end;
        }
    }
}
