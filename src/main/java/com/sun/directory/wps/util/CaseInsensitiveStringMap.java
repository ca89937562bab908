package com.sun.directory.wps.util;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * {@link Map} implementation, based on {@link TreeMap},
 * with keys that are strings, which are sorted in a
 * case-insensitive manner.
 */
public class CaseInsensitiveStringMap extends TreeMap {


    /**
     * Keys differing only in case are one entry. A later put replaces the value but keeps the
     * first key's spelling.
     */
    private static final Comparator CASE_INSENSITIVE_COMPARATOR =
            new CaseInsensitiveStringComparator();


    public CaseInsensitiveStringMap() {
        super(CASE_INSENSITIVE_COMPARATOR);
    }

    public CaseInsensitiveStringMap(final Map map) {
        this();
        putAll(map);
    }

}
