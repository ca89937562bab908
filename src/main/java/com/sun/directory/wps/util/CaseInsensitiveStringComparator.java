/*
 * Orders two strings by comparing their lowercased forms, so "Apple" and "apple" compare as equal.
 */
package com.sun.directory.wps.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * A case-insensitive comparator for strings.
 */
public class CaseInsensitiveStringComparator
        implements Comparator, Serializable {

    public int compare (Object obj1, Object obj2){
        if (obj1 instanceof String && obj2 instanceof String) {
            String s1 = ((String) obj1).toLowerCase();
            String s2 = ((String) obj2).toLowerCase();
            return s1.compareTo(s2);
        }
        // With assertions disabled, a non-string argument makes the pair compare as equal.
        assert (false): "Expected only strings.";
        return 0;
    }

}
