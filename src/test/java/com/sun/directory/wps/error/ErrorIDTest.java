package com.sun.directory.wps.error;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every ErrorID has a text in the ErrorID bundle, with the placeholders its _n suffix says. */
public class ErrorIDTest {

    @Test
    public void everyErrorIDHasATextWithItsPlaceholders() throws Exception {
        int count = 0;
        for (Field f : ErrorID.class.getFields()) {
            if (f.getType() != ErrorID.class || !Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            count++;
            ErrorID id = (ErrorID) f.get(null);
            // throws MissingResourceException for an ErrorID without a text
            String text = new WPSyncException(id).getMessage();
            Matcher suffix = Pattern.compile("_(\\d+)$").matcher(f.getName());
            int n = suffix.find() ? Integer.parseInt(suffix.group(1)) : 0;
            Set<Integer> wanted = new TreeSet<Integer>();
            for (int i = 0; i < n; i++) {
                wanted.add(i);
            }
            Set<Integer> found = new TreeSet<Integer>();
            Matcher p = Pattern.compile("\\{(\\d+)\\}").matcher(text);
            while (p.find()) {
                found.add(Integer.parseInt(p.group(1)));
            }
            assertEquals(f.getName() + ": " + text, wanted, found);
        }
        assertEquals(347, count);
    }
}
