package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.action.AttributeValues;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The caller's Action, as the library's callers hand it in: an action type, meta and data
 * attributes (name to string values) and a sync scope. Members the library doesn't call give
 * their type's default.
 */
public final class TestAction {

    private TestAction() {
    }

    /** An action of the given type; metaPairs are name, value, name, value ... */
    public static Action create(int type, String... metaPairs) {
        // Insertion-ordered maps make the toString output list attributes in the order they were
        // added.
        Map<String, List<String>> meta = new LinkedHashMap<String, List<String>>();
        Map<String, List<String>> data = new LinkedHashMap<String, List<String>>();
        // Pairs are read two at a time, so an odd count reads past the end of the array; for
        // example ("objectclass", "person") stores meta objectclass=[person].
        for (int i = 0; i < metaPairs.length; i += 2) {
            add(meta, metaPairs[i], metaPairs[i + 1]);
        }
        // One-element arrays give the lambda state it can change: captured locals must be
        // effectively final, but the contents of an array may still be written.
        String[] syncScope = new String[1];
        int[] actionType = { type };
        return (Action) Proxy.newProxyInstance(Action.class.getClassLoader(),
            new Class[] { Action.class }, (proxy, m, args) -> {
                switch (m.getName()) {
                case "getActionType": return actionType[0];
                // The Integer cast relies on the int argument arriving boxed, as proxy arguments
                // always do.
                case "setActionType": actionType[0] = (Integer) args[0]; return null;
                case "getSyncScope": return syncScope[0];
                case "setSyncScope": syncScope[0] = (String) args[0]; return null;
                case "getMetaAttribute": return values(meta, (String) args[0]);
                case "getMetaAttributeStringValues": return strings(meta, (String) args[0]);
                // Gives only the first stored value, or null when the name has no values.
                case "getMetaAttributeStringValue": {
                    String[] v = strings(meta, (String) args[0]);
                    return v == null ? null : v[0];
                }
                case "addMetaAttribute": add(meta, (String) args[0], (String) args[1]); return null;
                case "removeMetaAttribute": meta.remove(args[0]); return null;
                case "getDataAttributeStringValues": return strings(data, (String) args[0]);
                case "addDataAttribute":
                    // Only the two-argument form with a String value is handled; any other
                    // overload of the same name breaks out to the typed default below and stores
                    // nothing.
                    if (args.length == 2 && args[1] instanceof String) {
                        add(data, (String) args[0], (String) args[1]);
                        return null;
                    }
                    break;
                case "removeDataAttribute": data.remove(args[0]); return null;
                case "toString": return "[TestAction type=" + actionType[0] + " meta=" + meta + " data=" + data + "]";
                // Identity-based hashCode and equals keep the proxy usable as a key in hash
                // collections.
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "getID": return "test-action";
                case "getType": return "action";
                default:
                }
                // The result must match the primitive return type, because the proxy unboxes it; a
                // null for int or boolean would throw on unboxing.
                Class<?> r = m.getReturnType();
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == long.class) return 0L;
                return null;
            });
    }

    private static void add(Map<String, List<String>> map, String name, String value) {
        // Lowercasing the key here, and again in strings(), lets "CN" and "cn" collect into a
        // single list.
        map.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<String>()).add(value);
    }

    private static String[] strings(Map<String, List<String>> map, String name) {
        List<String> v = map.get(name.toLowerCase());
        // Copies the list to a fresh array, so callers can't change the stored values.
        return v == null ? null : v.toArray(new String[0]);
    }

    /**
     * Wraps the values in a small AttributeValues proxy, or returns null when there are none;
     * toString joins them, so "Cn" with [a, b] prints "Cn=a|b", keeping the caller's spelling of
     * the name.
     */
    private static AttributeValues values(Map<String, List<String>> map, String name) {
        String[] v = strings(map, name);
        if (v == null) {
            return null;
        }
        return (AttributeValues) Proxy.newProxyInstance(AttributeValues.class.getClassLoader(),
            new Class[] { AttributeValues.class }, (proxy, m, args) -> {
                switch (m.getName()) {
                case "getStringValueArray": return v;
                case "size": return v.length;
                case "getName": return name;
                case "toString": return name + "=" + String.join("|", v);
                default: return null;
                }
            });
    }
}
