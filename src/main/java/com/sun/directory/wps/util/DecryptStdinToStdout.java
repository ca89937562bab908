/*
 * Reads one base64-encoded encrypted block from standard input, decodes and decrypts it with an
 * Encryptor, and prints the resulting string to standard output; an optional first argument gives
 * a base64-encoded key.
 */
package com.sun.directory.wps.util;

import java.io.DataInputStream;
import java.io.IOException;

public class DecryptStdinToStdout{


    public static void main(String[] args) {

	byte inBuff[] = new byte[10*1024];
	DataInputStream in=null;
	in = new DataInputStream(System.in);

	int dataSize=0;
	try{
	    // A single read takes at most 10 KB and may return fewer bytes than were sent.
	    dataSize = in.read(inBuff);  // Read encoded string from stdin
	}catch(IOException e){
	    System.err.println("Couldn't read from StdIn: " +e.getMessage());
	    System.exit(-1);
	}

	byte[] encodedData = new byte[dataSize]; // Form exactly sized input
	for(int i=0;i<dataSize;i++){
	    encodedData[i] = inBuff[i];
	}
        // Init symmetric cryptography:
	Encryptor encryptor = new Encryptor();
	encryptor.initialize();
	if(args.length>0){
	    // This runs after initialize, so a key passed as an argument is set last.
	    encryptor.setKey(Utils.base64Decode(args[0]));
	}
        
	byte[] encryptedData = Utils.base64Decode(encodedData);
	String  decryptedString = encryptor.decryptToString(encryptedData);
	System.out.println(decryptedString);
    }
}
