/*
 * Performs challenge-response login: generateChallenge creates and stores a random nonce, and
 * checkResponse compares the client's answer with username:MD5(usernamePasswordHash:nonce).
 * generateChallenge must be called before checkResponse, and each call replaces the stored nonce,
 * so only the latest challenge can be answered. Because the nonce is instance state, one
 * authenticator serves one exchange at a time.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.flags.Flags;

import java.security.SecureRandom;

public class DigestAuthenticator {

    /**
     * One SecureRandom shared by all instances supplies the random part of each nonce.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Null until generateChallenge runs; before that the expected response is computed with the
     * text "null" in place of a nonce.
     */
    private String nonce = null;
    private String username = null;
    private String usernamePasswordHash = null;

    public DigestAuthenticator(String username, String usernamePasswordHash) {
        this.username = username;
        this.usernamePasswordHash = usernamePasswordHash;
    }

    /* 
     * Generate the random challenge (nonce).  The nonce has the following 
     * format: hash(IPaddress + ":" + currentTime + rand())
     */
    public String generateChallenge(String clientIP) {
        long currentTimeMS = System.currentTimeMillis();
        long rand = RANDOM.nextLong();
        nonce = MD5.getHashString(clientIP +
                                        ":" + currentTimeMS 
                                        + "" + rand);
        if (Flags.DBG) {
            Log.debug.finer("Generated authentication "
                                 + "challenge = " + nonce);
        }
        return nonce;
    }

    /*
     * Check the response of the client to our challenge
     */
    public boolean checkResponse(String givenResponse) {
        String expectedResponse = getExpectedResponse();
        if (Flags.DBG) {
            Log.debug.finer("Checking response = " + givenResponse
                                 + " to expected response = " + expectedResponse);
        }
        // Exact, case-sensitive match; a null response throws NullPointerException.
        return givenResponse.equals(expectedResponse);
    }

    /* 
     * Get the expected response according to the algorithm.
     * The expected response has the format
     * username:hash(usernamePasswordHash:nonce)
     */
    protected String getExpectedResponse() {
        // For username "user" the result is "user:" followed by the MD5 hex string of the stored
        // hash, a colon and the nonce.
        String str = "";
        str = str + username;
        str = str + ":";
        str = str + 
            MD5.getHashString(usernamePasswordHash
                                            + ":" + nonce);
        return str;
    }

    /** 
     * for testing -- prints generated challenges and their expected responses
     */
    public static void main (String args[]) {
               
        String username = "user";
        String password = "secret";
        // The stored hash passed in is itself MD5 of "username:password", as built here.
        DigestAuthenticator digestAuth = new DigestAuthenticator(
            username, MD5.getHashString(username + ":" + password));
        for (int i = 0; i < 1000; i++) {
            String challenge = digestAuth.generateChallenge("203.0.113.10");
            String response = digestAuth.getExpectedResponse();
            // This self-check only runs when the JVM has assertions enabled.
            assert digestAuth.checkResponse(digestAuth.getExpectedResponse());
            System.out.println(
                "    \"" + challenge + "\", \"" + response + "\",");
        }
	}
}
