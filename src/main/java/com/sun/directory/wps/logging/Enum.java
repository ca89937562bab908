package com.sun.directory.wps.logging;

/**
 * An enumerated token type: a name and an integer value. The base of LoggerName.
 */
public class Enum {

    private final String name;

    private final int value;

    /**
     * Constructor.
     *
     * @param name the name used to refer to this type.
     * @param value the integer representation of this type.
     */
    protected Enum(final String name, final int value) {
        this.name = name;
        this.value = value;
    }

    /**
     * @return the name of this type.
     */
    public String getStringValue() {
        return name;
    }

    public String toString() {
        return name;
    }

    /**
     * Gets the type with the given value.
     *
     * @param value the value looked for.
     * @param values the types to look in.
     * @return the type with that value.
     * @exception NoSuchFieldException when none of the types has that value.
     */
    static Enum get(final int value, final Enum[] values)
    throws NoSuchFieldException {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value == value) {
                return values[i];
            }
        }
        throw new NoSuchFieldException(String.valueOf(value));
    }
}
