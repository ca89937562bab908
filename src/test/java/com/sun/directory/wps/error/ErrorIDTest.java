package com.sun.directory.wps.error;

import static org.junit.Assert.assertEquals;

import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.attribute.EnumSyntax;

import org.junit.Test;

/** Every ErrorID has a text in the ErrorID bundle, with the placeholders its _n suffix says. */
public class ErrorIDTest {

    private static final Pattern SUFFIX = Pattern.compile("_(\\d+)$");
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{(\\d+)\\}");

    @Test
    public void everyErrorIDHasATextWithItsPlaceholders() {
        // ErrorID's own table of its public constants
        EnumSyntax[] all = ErrorID.TEE_DISABLED.getEnumValueTable();
        assertEquals(347, all.length);
        for (EnumSyntax id : all) {
            String name = id.toString();
            // throws MissingResourceException for an ErrorID without a text
            String text = new WPSyncException((ErrorID) id).getMessage();
            Matcher suffix = SUFFIX.matcher(name);
            int n = suffix.find() ? Integer.parseInt(suffix.group(1)) : 0;
            Set<Integer> wanted = new TreeSet<Integer>();
            for (int i = 0; i < n; i++) {
                wanted.add(i);
            }
            Set<Integer> found = new TreeSet<Integer>();
            Matcher p = PLACEHOLDER.matcher(text);
            while (p.find()) {
                found.add(Integer.parseInt(p.group(1)));
            }
            assertEquals(name + ": " + text, wanted, found);
        }
    }
}
