/*
 * Encrypts and decrypts byte arrays and UTF-8 strings with triple DES in CBC mode without cipher
 * padding, using one fixed IV and, by default, a built-in system key. initialize() must run first:
 * it creates the cipher, key generator and key factory, records the block size, marks the instance
 * ready and installs the system key, which setKey can then replace. Encryption frames the clear
 * data as a prefix magic int, a length int, the data and a suffix magic int, then zero-pads to a
 * block multiple; decryption undoes the cipher and checks both magic ints. Failures are written to
 * the audit logger and reported by returning null. Separate static methods start the JSS
 * CryptoManager behind a process-wide flag.
 */
package com.sun.directory.wps.util;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.logging.Level;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.mozilla.jss.CertDatabaseException;
import org.mozilla.jss.CryptoManager;
import org.mozilla.jss.InitializationValues;
import org.mozilla.jss.KeyDatabaseException;
import org.mozilla.jss.crypto.AlreadyInitializedException;

/**
 * This is the Encryptor class. All methods in this class are
 * synchronized.
 *
 */
public class Encryptor {


    //=========================================================================
    //
    //                                Fields
    //
    //=========================================================================

    private static final int PREFIX_ENCRYPTION_MAGIC = 1359174135;

    /**
     * Written right after the data in every packet; decryptToBytes returns null when the int read
     * at that spot differs, so decrypting with a wrong key is usually reported as a bad prefix or
     * suffix instead of returning garbage.
     */
    private static final int SUFFIX_ENCRYPTION_MAGIC = -762655450;

    // System key set on initialization
    private static final byte[] systemKey =
        Utils.base64Decode("npGhSeN/uW4jJh/x8cjZbp6RoUnjf7lu");

    /**
     * One 8-byte IV shared by every instance and used in both directions, so data decrypts
     * correctly only with the same IV it was encrypted with.
     */
    private static IvParameterSpec ivspec = new IvParameterSpec(
        new byte[] {-77, 89, -81, 12, -57, 22, 126, -44});

    /**
     * Set only after CryptoManager.initialize returns normally, so later calls skip that step.
     */
    private static boolean cryptoManagerInitialized =  false;

    //=========================================================================
    //
    //                              Public Fields
    //
    //=========================================================================

    // Logger used for audit messages related to encryption
    public static Logger audit =
        Logger.getWPSLogger(LoggerName.ENCRYPTION_AUDIT.getStringValue());

    // Logger used for debug messages related to encryption
    public static Logger debug =
        Logger.getWPSLogger(LoggerName.ENCRYPTION_DEBUG.getStringValue());


    //=========================================================================
    //
    //                              Methods
    //
    //=========================================================================

    // Must call initialize() to use this class.
    public void Encryptor() {}


    //=========================================================================
    //
    //                              Private Fields
    //
    //=========================================================================

    private Cipher cipher;

    /**
     * Lets initialize run its setup once per instance; setKey and generateKey assert it.
     */
    private boolean initialized = false;
    /**
     * Cipher block size (8 for DESede), used to work out padding when encrypting and decrypting;
     * -1 until initialize sets it.
     */
    private int blockSize = -1;
    /**
     * Key passed to every cipher.init; null until setKey runs, which initialize does with the
     * system key.
     */
    private SecretKeySpec keySpec = null;
    /**
     * Source of the fresh DESede keys returned by generateKey.
     */
    private javax.crypto.KeyGenerator keyGenerator = null;
    /**
     * Turns a generated SecretKey into a DESedeKeySpec so its raw bytes can be returned.
     */
    private SecretKeyFactory secretKeyFactory = null;

    // IV length for DESede
    private static final int IV_LEN = 8;

    //=========================================================================
    //
    //                              Public Methods
    //
    //=========================================================================

    /**
     * Initialize this encryptor.
     */
    public synchronized void initialize() {

        // Returning early keeps a key installed by setKey from being replaced by the system key
        // when initialize is called again.
        if (this.initialized) {
            return;
        }

        try {
            // With NoPadding the cipher accepts only whole blocks, so both directions pad with
            // zeros themselves, and the framing's length field tells decryption where the real
            // data ends.
            this.cipher = Cipher.getInstance("DESede/CBC/NoPadding");
        }
        catch (NoSuchAlgorithmException e) {
            this.audit.severe("Crypto library initialization error. Reason: "
                + e.getMessage());
            // initialized stays false here, so a later call to initialize starts the setup again.
            return;
        }
        catch (NoSuchPaddingException e) {
            this.audit.severe("Crypto library initialization error. Reason: "
                + e.getMessage());
            return;
        }

        try {
            this.keyGenerator = javax.crypto.KeyGenerator.getInstance("DESede");
            this.secretKeyFactory = SecretKeyFactory.getInstance("DESede");
        }
        catch (NoSuchAlgorithmException e) {
            this.audit.severe("Crypto library initialization error. Reason: "
                + e.getMessage());
        }

        this.blockSize = this.cipher.getBlockSize();

        // Must be set before setKey runs, because setKey asserts it.
        this.initialized = true;

        // Installs the default key; a caller that needs another key calls setKey after initialize.
        setKey(systemKey);

        if (Flags.DBG) {
            this.debug.fine("Encryptor initialization completed");
        }
    }

    /**
     * Sets the 3DES key used by this encryptor.  This method must be
     * called before data can be encrypted or decrypted.
     *
     * @param key  the key
     */
    public synchronized void setKey(byte[] key) {

        assert (this.initialized);
        assert (key != null);

        // SecretKeySpec does not check DESede key length; a key of the wrong size shows up as
        // InvalidKeyException at cipher.init in the encrypt and decrypt methods, which then return
        // null.
        this.keySpec = new SecretKeySpec(key, "DESede");

        if (Flags.DBG) {

            this.debug.fine("Key for " + this + " set to: " + this.keySpec);
        }
    }

    /**
     * Decrypts the given encrypted byte array
     */
    public synchronized byte[] decryptToBytes(byte[] encrypted) {

        assert (this.keySpec != null);
        assert (encrypted != null);

        try {
            // The cipher is initialized again on each call, so the CBC chain restarts from the
            // fixed IV and each message decrypts on its own, apart from earlier calls.
            this.cipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivspec);
        }
        catch (InvalidKeyException e) {
            this.audit.severe("Invalid 3DES key: " + e.getMessage());
            return null;
        }
        catch (InvalidAlgorithmParameterException e) {
            this.audit.severe("Invalid algorithm parameter: " + e.getMessage());
            return null;
        }

        if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
            this.debug.finest("encryptedBytes: " + Utils.toString(encrypted));
        }

        byte[] decryptInput = null;

        byte[] decryptedBytes = null;

        // If the data to decrypt is not a multiple of the block size, add
        // padding at the end.

        if (encrypted.length % this.blockSize != 0) {

            // Rounds the length up to the next whole block: 13 bytes with an 8-byte block gives
            // (13/8+1)*8 = 16, and bytes 13 to 15 are set to zero below.
            decryptInput = new byte[((encrypted.length / this.blockSize)+1) *
                this.blockSize];

            int j;

            for (j = 0; j < encrypted.length; j++) {
                decryptInput[j] = encrypted[j];
            }

            for (; j < decryptInput.length; j++) {
                decryptInput[j] = 0;
            }
        }
        else {

            // Already whole blocks, so the caller's array goes to the cipher as it is, without a
            // copy.
            decryptInput = encrypted;
        }

        if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
            this.debug.finest("decryptInput: " + Utils.toString(decryptInput));
        }

        try {
            // With NoPadding the output is exactly as long as the input.
            decryptedBytes = this.cipher.doFinal(decryptInput);
        }
        catch (IllegalStateException e) {
            this.audit.severe("unable to decrypt bytes " +
                "(reason: illegal state): " + e.getMessage());
            return null;
        }
        catch (IllegalBlockSizeException e) {
            this.audit.severe("unable to decrypt bytes " +
                "(reason: illegal blockSize): " + e.getMessage());
            return null;
        }
        catch (BadPaddingException e) {
            this.audit.severe("unable to decrypt bytes " +
                "(reason: bad padding): " + e.getMessage());
            return null;
        }

        if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
            this.debug.finest("decryptedBytes length: " + decryptedBytes.length);
        }

        DataInputStream dataInput =
            new DataInputStream(new ByteArrayInputStream(decryptedBytes));

        int prefix = -1;

        byte[] clearData = null;

        try {

            // readInt reads 4 big-endian bytes, the same layout writeInt uses in encryptToBytes.
            prefix = dataInput.readInt();

            if (prefix != PREFIX_ENCRYPTION_MAGIC) {
                this.audit.severe("unable to decrypt bytes " +
                    "(reason: bad prefix): prefix=" + prefix);
                return null;
            }

            int size = -1;

            size = dataInput.readInt();

            // A negative size would make the array allocation below throw, so it is rejected and
            // logged here.
            if (size < 0) {
                this.audit.severe("unable to decrypt bytes " +
                    "(reason: illegal size): size=" + size);
                return null;
            }

            clearData = new byte[size];

            // Reads only the framed data; the zero padding after the suffix is never read.
            dataInput.read(clearData, 0, size);

            int suffix = -1;

            // If the packet ends too early, readInt throws EOFException, an IOException, which the
            // catch below turns into null.
            suffix = dataInput.readInt();

            if (suffix != SUFFIX_ENCRYPTION_MAGIC) {
                this.audit.severe("unable to decrypt bytes " +
                    "(reason: bad suffix): suffix=" + suffix);
                return null;
            }
        }
        catch (IOException e) {
            this.audit.severe("unable to decrypt bytes " +
                "(reason: couldn't read decrypted bytes): " + e.getMessage());
            return null;
        }
        if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
            this.debug.finest("clearData length: " + clearData.length);
        }
        return clearData;
    }

    /**
     * Decrypts the given data into a string
     */
    public synchronized String decryptToString(byte[] encryptedData) {

        // Stays null when the input is null or decryption fails.
        String s = null;

        if (encryptedData != null) {

            byte[] decryptedData = decryptToBytes(encryptedData);

            if (decryptedData != null) {

                try {
                    // Decodes with UTF-8, the same charset encryptToBytes(String) uses to produce
                    // the bytes.
                    s = new String(decryptedData, "UTF8");

                    if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
                        this.debug.finest("decryptedString length: " + s.length());
                    }
                }
                catch (UnsupportedEncodingException e) {
                    this.audit.severe("unable to decrypt String " +
                        "(reason: couldn't create String): " + e.getMessage());
                }
            }
        }
        return s;
    }

    /**
     * Encrypts the given data
     */
    public synchronized byte[] encryptToBytes(byte[] clearData) {

        assert (this.keySpec != null);
        assert (clearData != null);

        try {
            // Uses the same fixed IV as decryptToBytes, which lets that method reverse the output.
            this.cipher.init(Cipher.ENCRYPT_MODE, this.keySpec, ivspec);
        }
        catch (InvalidKeyException e) {
            this.audit.severe(
                "Invalid 3DES key: " + e.getMessage());
            return null;
        }
        catch (InvalidAlgorithmParameterException e) {
            this.audit.severe("Invalid algorithm parameter: " + e.getMessage());
            return null;
        }
        if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
            this.debug.finest("clearData length: " + clearData.length);
        }

        // Example: 5 bytes of data give 4+4+5+4 = 17 bytes; 17 % 8 = 1, so 7 zero bytes are added
        // below, making 24 bytes, that is 3 blocks.
        int unpackedSize =
            4 + // prefix
            4 + // 4 bytes: clearData.length size of this field itself
            clearData.length +
            4; // suffix

        int numBytesToPad = 0;

        // When the framed size is already a block multiple, no padding is added.
        if (unpackedSize % this.blockSize != 0) {
            numBytesToPad = this.blockSize - (unpackedSize % this.blockSize);
        }

        // The initial capacity is the exact final size: framed bytes plus padding.
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream(
            unpackedSize + numBytesToPad);

        DataOutputStream dataOutput = new DataOutputStream(byteOutput);

        // Write clear formatted packet

        try {
            dataOutput.writeInt(PREFIX_ENCRYPTION_MAGIC);
            // The length lets decryption split the data from the trailing zero padding.
            dataOutput.writeInt(clearData.length);
            dataOutput.write(clearData);
            dataOutput.writeInt(SUFFIX_ENCRYPTION_MAGIC);

            // Pad with 0s
            for (int i = 0; i < numBytesToPad; i++) {
                dataOutput.write(0);
            }
        }
        catch (IOException e) {
            this.audit.severe("unable to encrypt bytes " +
                "(reason: couldn't write clear packet): " + e.getMessage());
            return null;
        }

        // Prepare for encryption

        byte[] clearBytes = byteOutput.toByteArray();

        if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
            this.debug.finest("clearBytes length: " + clearBytes.length);
        }

        byte[] encryptedBytes = null;

        try {
            // Input is a whole number of blocks, so the ciphertext has the same length; the
            // 24-byte example gives 24 bytes.
            encryptedBytes = this.cipher.doFinal(clearBytes);
        }
        catch (IllegalStateException e) {
            this.audit.severe("unable to encrypt bytes " +
                "(reason: illegal state): " + e.getMessage());
            return null;
        }
        catch (IllegalBlockSizeException e) {
            this.audit.severe("unable to encrypt bytes " +
                "(reason: illegal blockSize): " + e.getMessage());
            return null;
        }
        catch (BadPaddingException e) {
            this.audit.severe("unable to encrypt bytes " +
                "(reason: bad padding): " + e.getMessage());
            return null;
        }

        if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
            this.debug.finest("encryptedBytes: " + Utils.toString(encryptedBytes));
        }
        return encryptedBytes;
    }

    /**
     * Encrypts the given string
     */
    public synchronized byte[] encryptToBytes(String clearString) {

        try {
            if (Flags.DBG && this.debug.isLoggable(Level.FINEST)) {
                this.debug.finest("encryptedString length: " + clearString.length());
            }

            byte[] clearData = clearString.getBytes("UTF8");

            // Calling another synchronized method of this instance is fine because Java monitors
            // are reentrant.
            return encryptToBytes(clearData);
        }
        catch (UnsupportedEncodingException e) {
            this.audit.severe("unable to encrypt String " +
                "(reason: couldn't get bytes): " + e.getMessage());
            return null;
        }
    }

    /**
     * Generate a key.
     */
    public synchronized byte[] generateKey() {

        // Needs initialize to have created keyGenerator and secretKeyFactory.
        assert (this.initialized);

        SecretKey key = this.keyGenerator.generateKey();

        DESedeKeySpec dkeySpec = null;

        try {
            // The raw key bytes come from the factory as a DESedeKeySpec, and getKey below returns
            // its 24 bytes.
            dkeySpec = (DESedeKeySpec)this.secretKeyFactory.getKeySpec(key,
                (DESedeKeySpec.class));
        }
        catch (InvalidKeySpecException e) {
            this.audit.severe("unable to generate key.  Reason: " +
                e.getMessage());
        }

        return dkeySpec.getKey();
    }

    /**
     * Generate an IV - different one each time. This is a 3DES
     * related method.
     */
    public synchronized byte[] generateIV() {

        // Take the entropy from DES key generator to generate an IV degree of
        // entropy.
        byte[] key = generateKey();
        // IV_LEN is 8, the DESede block size.
        byte[] iv = new byte[IV_LEN];

        // The first 8 bytes of a newly generated key become the IV; if the key is shorter, the
        // array is returned as created.
        if ( key != null && (key.length >= iv.length) ) {
            System.arraycopy(key, 0, iv, 0, iv.length);
        }

        return iv;
    }

    /**
     * Initializes CryptoManager if needed. Initializing twice would
     * throw exception.
     *
     */
    public static synchronized void initializeCryptoManager(
        InitializationValues initValues)
        throws
        KeyDatabaseException, CertDatabaseException,
        AlreadyInitializedException, GeneralSecurityException {

        if (Flags.DBG) {
            debug.fine("enter");
        }
        // A second CryptoManager.initialize would throw AlreadyInitializedException, so the flag
        // skips it.
        if (!cryptoManagerInitialized) {

            if (Flags.DBG) {
                debug.fine("initializing crypto manager");
            }

            // installJSSProvider must stay false, it breaks MQ.
            assert(!initValues.installJSSProvider) :
            "Setting installJSSProvider will break MQ.";

            // removeSunProvider must stay false as well.
            assert(!initValues.removeSunProvider) :
            "Setting installJSSProvider will break MQ.";

            // If this throws, the flag stays false and a later call tries again.
            org.mozilla.jss.CryptoManager.initialize(initValues);
            cryptoManagerInitialized = true;
        }
    }

    /**
     * Builds the values from the configuration directory with both provider flags false, so the
     * assertions in the overload above hold, then hands off to it.
     */
    public static synchronized void initializeCryptoManager(
        String configurationDir)
        throws
        KeyDatabaseException, CertDatabaseException,
        AlreadyInitializedException, GeneralSecurityException {

        InitializationValues initializationValues =
            new InitializationValues(configurationDir);

        initializationValues.installJSSProvider =
            false;
        initializationValues.removeSunProvider =
            false;

        initializeCryptoManager(initializationValues);
    }
}
