package com.sun.directory.wps.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.apache.xerces.utils.Base64;

/**
 * This class generates random passwords. It uses the SecureRandom SHA1PRNG.
 */

public class PasswordGenerator {

    //============================================================
    //
    //              Fields
    //
    //============================================================

    private static final int DEFAULT_PASSWORD_LENGTH = 12;
    private static final String defaultPassword = "BAD_RANDOM_PASSWORD";
    static SecureRandom random = null;

    static {
        try {
            random = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException ex) {
            Log.audit.severe("ALGORITHM NOT FOUND, EX = " + ex.getMessage());
        }

    }

    //============================================================
    //
    //              Methods
    //
    //============================================================

    /**
     * Returns a Base64 encoded string made from passLength random bytes.
     *
     * @param passLength number of random bytes to encode
     * @return Base64 encoded random string
     */

    public static synchronized String getRandomPassword(int passLength) {

        if (random == null) {
            return defaultPassword;
        }
        random.setSeed(random.generateSeed(passLength));
        byte[] bytes = new byte[passLength];
        random.nextBytes(bytes);
        byte[] encodedData = Base64.encode(bytes);
        String strPassword = null;
        try {
            strPassword = new String(encodedData, "UTF8");
        } catch (UnsupportedEncodingException e) {}
        return strPassword;

    }

    /**
     * Returns a random string made from DEFAULT_PASSWORD_LENGTH random bytes.
     *
     * @return Base64 encoded random string
     */

    public static String getRandomPassword() {

        return getRandomPassword(DEFAULT_PASSWORD_LENGTH);

    }

    //============================================================
    //
    //              Testing
    //
    //============================================================

    public static void main(String[] args) {
        for (int index = 0; index < 10; ++index) {
            String password = PasswordGenerator.getRandomPassword();
            System.out.println(password);
        }
    }

}
