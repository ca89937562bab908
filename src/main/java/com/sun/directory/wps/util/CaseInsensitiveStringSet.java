package com.sun.directory.wps.util;

import java.util.Collection;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * {@link java.util.Set} implementation, based on {@link TreeSet},
 * whose elements are strings sorted in a case-insensitive
 * manner.
 */
public class CaseInsensitiveStringSet extends TreeSet {

    /**
     * Strings differing only in case are one element. Adding "ABC" after "abc" returns false and
     * keeps "abc".
     */
    private static final Comparator CASE_INSENSITIVE_COMPARATOR =
            new CaseInsensitiveStringComparator();

    // --- Constructors ---

    public CaseInsensitiveStringSet() {
        super(CASE_INSENSITIVE_COMPARATOR);
    }

    public CaseInsensitiveStringSet(final Collection c) {
        this();
        addAll(c);
    }

}
