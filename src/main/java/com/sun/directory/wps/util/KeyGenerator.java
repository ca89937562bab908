/*
 * Offers static helpers and a command-line entry that produce DESede keys and IVs from one shared
 * Encryptor. Each helper calls initialize first; after the first call that method returns at once,
 * and the Encryptor's own methods are synchronized. main prints the requested number of keys, one
 * base64 line each.
 */
package com.sun.directory.wps.util;

public class KeyGenerator {

    //=========================================================================
    //
    //                                Fields
    //
    //=========================================================================

    private static final Encryptor encryptor  = new Encryptor();

    //=========================================================================
    //
    //                             Public Methods
    //
    //=========================================================================

    public static byte[] generateKey() {
        // Calling this every time is cheap, because initialize returns at once once it has
        // finished.
        encryptor.initialize();
        return encryptor.generateKey();
    }

    public static byte[] generateIV() {
        encryptor.initialize();
        return encryptor.generateIV();
    }

    //=========================================================================
    //
    //                             Public Main
    //
    //=========================================================================

    public static void main(String[] args) {

        encryptor.initialize();
        int numKeys = 1;

        if (args.length > 0) {
            try {
                // Example: an argument of "3" prints three keys; with no argument one key is
                // printed.
                numKeys = Integer.parseInt(args[0]);
            }
            catch (NumberFormatException e) {
                System.err.println("Can't read num of keys arg: " + e.getMessage());
                // A count that is not a number ends the program with exit status -1.
                System.exit(-1);
            }
        }

        for (int i=0; i < numKeys; ++i) {
            // Each key's raw bytes are base64-encoded so they print as one text line.
            String key = Utils.base64EncodeToString(encryptor.generateKey());
            System.out.println(key);
        }
    }

}
