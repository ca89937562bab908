/*
 * Gives out sequential IDs for each prefix: the first ID for a prefix ends in 100, the next in
 * 101, and so on, with the prefix put in front. Counts live only in memory in one shared map and
 * are kept under that map's lock.
 */
package com.sun.directory.wps.util;

import java.util.HashMap;

public class IDGenerator {

    // Key used for a null or empty prefix
    private static String nullPrefix = "##NULL##";

    /**
     * One map for the whole class, so every caller draws from the same counters.
     */
    private static Map map = new Map();

    public static String getUniqueID(String prefix) {

        return map.getUniqueID(prefix);
    }

    public static String getUniqueID() {

        return map.getUniqueID(null);
    }

    public static class Map {

        private HashMap prefixToCount = new HashMap();

        private Integer getCount(String prefix) {

            // Null and empty prefixes are stored under one key, so getUniqueID(null) and
            // getUniqueID("") share one sequence.
            if (prefix == null || prefix.equals("")) {
                prefix = nullPrefix;
            }
            return (Integer) this.prefixToCount.get(prefix);
        }

        private void setCount(String prefix, int count) {

            if (prefix == null || prefix.equals("")) {
                prefix = nullPrefix;
            }
            this.prefixToCount.put(prefix, new Integer(count));
        }

        public synchronized String getUniqueID(String prefix) {

            Integer countI = getCount(prefix);

            // Counters start at 100 by default.
            int count = 100;

            if (countI == null) {
                setCount(prefix, count);
            }
            else {
                count = countI.intValue() + 1;
                setCount(prefix, count);
            }

            // Example: "user" gives "user100", then "user101"; a null or empty prefix gives just
            // "100", then "101".
            return ((prefix == null || prefix.equals(""))
                ? Integer.toString(count)
                : prefix + Integer.toString(count));
        }

        public synchronized String getUniqueID() {

            return getUniqueID(null);
        }
    }
}
