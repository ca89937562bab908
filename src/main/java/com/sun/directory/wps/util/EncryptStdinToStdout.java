/*
 * Reads standard input, encrypts it with an Encryptor and prints the result as one base64 line. An
 * optional first argument, base64 decoded, is set as the key after initialize.
 */
package com.sun.directory.wps.util;

import java.io.DataInputStream;
import java.io.IOException;

public class EncryptStdinToStdout {

    public static void main(String[] args) {
        byte[] inBuff = new byte[10240];

        DataInputStream in = null;

        in = new DataInputStream(System.in);

        int dataSize = 0;

        try {
            // One read call only, so at most 10240 bytes are encrypted, and possibly fewer if the
            // stream delivers less at once.
            dataSize = in.read(inBuff);
        } catch (IOException e) {
            System.err.println(
                    "Couldn't read from StdIn: " + e.getMessage());
            System.exit(-1);
        }

        // end of stream without any data
        if (dataSize < 0) {
            dataSize = 0;
        }

        // Sized to the bytes actually read, so unused buffer bytes are not encrypted.
        byte[] clearData = new byte[dataSize];

        for (int i = 0; i < dataSize; i++) {
            clearData[i] = inBuff[i];
        }

        Encryptor encryptor = new Encryptor();

        encryptor.initialize();

        if (args.length > 0) {
            encryptor.setKey(Utils.base64Decode(args[0]));
        }

        byte[] encryptedData = encryptor.encryptToBytes(clearData);

        String encryptedString = Utils.base64EncodeToString(encryptedData);

        System.out.println(encryptedString);
    }
}
