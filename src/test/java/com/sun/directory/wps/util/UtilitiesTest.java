/*
 * Exercises the utility classes: sections, lists and symbol substitution of StructuredProperties,
 * the conversion of LDAP filter values to regular expressions and the Base64 helpers of Utils,
 * per-prefix counters of IDGenerator, the case-insensitive map and set, and EncryptedFileWriter,
 * whose output Encryptor decrypts back. The CryptoManager check runs StartCryptoManager in a
 * separate JVM through CommandLineToolsTest.run, against an NSS database that certutil first
 * creates in the temporary folder.
 */
package com.sun.directory.wps.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * StructuredProperties, Utils, IDGenerator, the case-insensitive collections and
 * EncryptedFileWriter.
 */
public class UtilitiesTest {

    /**
     * Gives each test a fresh directory, deleted afterwards, for the NSS database and the
     * encrypted file.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The timeout turns a substitution that loops on circular symbols into a failure instead of a
     * hang.
     */
    @Test(timeout = 20000)
    public void structuredPropertiesSectionsListsAndSymbols() {
        StructuredProperties p = new StructuredProperties();
        p.setProperty("db.host", "&HOST");
        p.setProperty("db.url", "ldap://&HOST:389/&BASE");
        p.setProperty("db.users.1", "alice");
        p.setProperty("db.users.2", "bob");
        p.setProperty("db.users.4", "dave");
        p.setProperty("srv.1.name", "one");
        p.setProperty("srv.1.port", "1");
        p.setProperty("srv.2.name", "two");
        p.setProperty("srv.10.name", "ten");
        p.setProperty("dbx.other", "x");

        // getSection keeps keys that begin with "db." and strips that prefix; "dbx.other" lacks
        // the dot, so the count is 5: host, url and the three users entries.
        StructuredProperties db = p.getSection("db");
        assertEquals(5, db.size());
        assertEquals("&HOST", db.getProperty("host"));
        // the list ends at the first gap
        assertArrayEquals(new String[] { "alice", "bob" }, db.getSimpleList("users"));

        // srv.1 and srv.2 give two elements; srv.10 lies past the missing srv.3, so it is not
        // reached.
        StructuredProperties[] servers = p.getStructuredList("srv");
        assertEquals(2, servers.length);
        assertEquals("one", servers[0].getProperty("name"));
        // getIntegerProperty parses the stored string "1" into an Integer.
        assertEquals(Integer.valueOf(1), servers[0].getIntegerProperty("port"));
        // The second server has only "name", so its section holds one entry.
        assertEquals(1, servers[1].size());

        // nested symbols resolve; keys are untouched
        Properties symbols = new Properties();
        symbols.setProperty("&HOST", "&DOMAIN-host");
        symbols.setProperty("&DOMAIN", "example");
        symbols.setProperty("&BASE", "dc=&DOMAIN");
        StructuredProperties resolved = p.substituteSymbols(symbols);
        assertEquals("ldap://example-host:389/dc=example", resolved.getProperty("db.url"));
        assertEquals("example-host", resolved.getProperty("db.host"));
        // No symbol name is left in any value after substitution.
        assertFalse(resolved.containsSymbols(symbols));

        // &A and &B refer to each other, and a self-referring &A would grow with each pass; both
        // must raise IllegalArgumentException.
        Properties circular = new Properties();
        circular.setProperty("&A", "&B");
        circular.setProperty("&B", "&A");
        Properties selfReferring = new Properties();
        selfReferring.setProperty("&A", "x&A");
        for (Properties table : new Properties[] { circular, selfReferring }) {
            try {
                p.substituteSymbols(table);
                fail("circular symbols accepted: " + table);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void valuesThatAreNoStringsAreCarriedAlong() {
        Properties source = new Properties();
        source.setProperty("db.host", "&HOST");
        // put stores an Integer, which setProperty cannot; the constructor takes the entries of
        // the given Properties.
        source.put("db.port", Integer.valueOf(389));
        StructuredProperties p = new StructuredProperties(source);
        assertEquals(Integer.valueOf(389), p.getSection("db").get("port"));

        Properties symbols = new Properties();
        symbols.setProperty("&HOST", "example");
        StructuredProperties resolved = p.substituteSymbols(symbols);
        assertEquals("example", resolved.getProperty("db.host"));
        // The Integer value comes through substitution unchanged, neither dropped nor turned into
        // a string.
        assertEquals(Integer.valueOf(389), resolved.get("db.port"));
        assertFalse(resolved.containsSymbols(symbols));
    }

    @Test
    public void nullElementsAreLeftOutOfAnArrayString() {
        // Elements are joined by spaces inside brackets, and the null element is left out.
        assertEquals("[ a b ]", Utils.ObjectArraytoString(new Object[] { "a", null, "b" }));
    }

    @Test
    public void ldapFilterValuesBecomeRegularExpressions() throws Exception {
        // The LDAP wildcard * becomes .*, and the escaped byte \2a becomes a literal,
        // regex-escaped asterisk.
        assertEquals("a.*\\*", Utils.convertRegExPattern("a*\\2a"));

        // \28 and \29 become literal parentheses and the dot is quoted, so "axb" must not match.
        Pattern p = Pattern.compile(Utils.convertRegExPattern("j*n \\28a.b\\29"));
        assertTrue(p.matcher("john (a.b)").matches());
        assertFalse(p.matcher("john (axb)").matches());
        // two escaped bytes make one UTF-8 character
        assertTrue(Pattern.compile(Utils.convertRegExPattern("caf\\c3\\a9*"))
                .matcher("caf\u00e9s").matches());

        // A hex escape with one digit, a trailing backslash and an escape with non-hex digits are
        // each refused with the malformed-filter message.
        for (String malformed : new String[] { "abc\\2", "abc\\", "\\zz" }) {
            try {
                Utils.convertRegExPattern(malformed);
                fail("accepted " + malformed);
            } catch (WPSyncException e) {
                assertEquals(ErrorID.getLocalizedMessage(ErrorID.MALFORMED_LDAP_FILTER),
                        e.getMessage());
            }
        }
    }

    @Test
    public void base64RoundTripsEveryByte() {
        // Every byte value from 0 to 255 is covered; 256 bytes leave one over a multiple of 3, so
        // padding is tested too.
        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        assertArrayEquals(all, Utils.base64Decode(Utils.base64EncodeToString(all)));
    }

    @Test
    public void idGeneratorCountsPerPrefixFrom100() {
        // A Map keeps a separate counter for each prefix, each starting at 100.
        IDGenerator.Map ids = new IDGenerator.Map();
        assertEquals("user100", ids.getUniqueID("user"));
        assertEquals("user101", ids.getUniqueID("user"));
        assertEquals("group100", ids.getUniqueID("group"));
        // null and "" share one counter and give bare numbers
        assertEquals("100", ids.getUniqueID(null));
        assertEquals("101", ids.getUniqueID(""));
        // Two calls to the static generator with the same prefix must give different IDs.
        assertFalse(IDGenerator.getUniqueID("x").equals(IDGenerator.getUniqueID("x")));
    }

    @Test
    public void caseInsensitiveCollectionsMergeKeysThatDifferInCase() {
        CaseInsensitiveStringMap map = new CaseInsensitiveStringMap();
        // The second put replaces the value, but firstKey shows that the key keeps its first
        // spelling.
        map.put("Mail", "1");
        map.put("MAIL", "2");
        assertEquals(1, map.size());
        assertEquals("2", map.get("mail"));
        assertEquals("Mail", map.firstKey());

        // "a" duplicates "A" and is dropped; the order is case-insensitive, so "A" precedes "b".
        CaseInsensitiveStringSet set = new CaseInsensitiveStringSet(Arrays.asList("b", "A", "a"));
        assertEquals(Arrays.asList("A", "b"), Arrays.asList(set.toArray()));
        assertTrue(set.contains("B"));
        assertTrue(set.add("abc"));
        assertFalse(set.add("ABC"));
    }

    /** Run in a JVM of its own: CryptoManager can be started only once per process. */
    public static class StartCryptoManager {
        /**
         * args[0] is the NSS database directory; the printed token name is what the test reads
         * back.
         */
        public static void main(String[] args) throws Exception {
            Encryptor.initializeCryptoManager(args[0]);
            // a second start is skipped, not refused
            Encryptor.initializeCryptoManager(args[0]);
            System.out.println(org.mozilla.jss.CryptoManager.getInstance()
                    .getInternalKeyStorageToken().getName());
        }
    }

    @Test
    public void encryptorStartsJssWithAnNssDatabase() throws Exception {
        File nssDir = tmp.newFolder("nss");
        // certutil -N creates an empty NSS database without a password; certutil must be on the
        // PATH.
        Process certutil = new ProcessBuilder("certutil", "-N", "-d", nssDir.getPath(),
                "--empty-password").inheritIO().start();
        assertEquals(0, certutil.waitFor());
        // The result is taken as: result[0] the exit status, which must be "0", with result[2] as
        // the failure message, and result[1] the printed output.
        String[] result = CommandLineToolsTest.run(null, StartCryptoManager.class.getName(),
                nssDir.getPath());
        assertEquals(result[2], "0", result[0]);
        assertEquals("Internal Key Storage Token", result[1]);
    }

    @Test
    public void theFileOfAnEncryptedFileWriterDecryptsBack() throws Exception {
        File file = new File(tmp.getRoot(), "secret.enc");
        EncryptedFileWriter writer = new EncryptedFileWriter(file.getPath());
        writer.write("<Parameters name=\"caf\u00e9\">");
        // Offset 1 and length 2 of "text" write "ex".
        writer.write("text".toCharArray(), 1, 2);
        // chars and char arrays are stored as UTF-8, as strings are
        writer.write('\u00df');
        writer.write("\u00fcber".toCharArray());
        // Offset 1 and length 1 write only the second character.
        writer.write("x\u00e0".toCharArray(), 1, 1);
        writer.flush();
        writer.close();

        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file must not hold the plaintext.
        assertFalse(stored.contains("Parameters"));
        Encryptor encryptor = new Encryptor();
        encryptor.initialize();
        // The file is the Base64 text of the ciphertext; decrypting it gives every piece,
        // concatenated in the order written.
        assertEquals("<Parameters name=\"caf\u00e9\">ex\u00df\u00fcber\u00e0",
                encryptor.decryptToString(Utils.base64Decode(stored)));
    }
}
