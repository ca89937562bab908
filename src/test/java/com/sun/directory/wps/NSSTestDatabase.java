package com.sun.directory.wps;

import com.sun.directory.wps.util.Encryptor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.mozilla.jss.InitializationValues;
import org.mozilla.jss.util.Password;

/**
 * The one NSS database of the test process, made with certutil in a temporary directory: a
 * self-signed certificate for localhost / 127.0.0.1 with its key (nickname {@link #CERT_NAME}),
 * trusted as an SSL peer, and the same certificate and key as a PKCS#12 file for Java servers.
 * JSS's CryptoManager starts once per process, so every JSS test uses this database; it is started
 * here with the database password, as the SAINT server starts it.
 */
public final class NSSTestDatabase {

    public static final String PASSWORD = "nss-test-pw";
    public static final String CERT_NAME = "server";

    private static File dir;

    private NSSTestDatabase() {
    }

    /** The database directory; made and opened by JSS on the first call. */
    public static synchronized File dir() throws Exception {
        if (dir == null) {
            File d = Files.createTempDirectory("nssdb").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(d)));
            File pw = new File(d, "pw.txt");
            Files.write(pw.toPath(), PASSWORD.getBytes(StandardCharsets.UTF_8));
            File noise = new File(d, "noise.bin");
            byte[] random = new byte[64];
            new SecureRandom().nextBytes(random);
            Files.write(noise.toPath(), random);
            String db = "sql:" + d.getPath();
            certutil("-N", "-d", db, "-f", pw.getPath());
            certutil("-S", "-n", CERT_NAME, "-s", "CN=localhost", "-x", "-t", "P,,", "-k", "rsa",
                    "-g", "2048", "-Z", "SHA256", "-v", "12", "--extSAN",
                    "dns:localhost,ip:127.0.0.1", "-d", db, "-f", pw.getPath(), "-z",
                    noise.getPath());
            run("pk12util", "-o", new File(d, "server.p12").getPath(), "-n", CERT_NAME, "-d", db,
                    "-k", pw.getPath(), "-w", pw.getPath());

            InitializationValues values = new InitializationValues(d.getPath(), null, null,
                    "secmod");
            values.passwordCallback = new Password(PASSWORD.toCharArray());
            values.installJSSProvider = false;
            values.removeSunProvider = false;
            Encryptor.initializeCryptoManager(values);
            dir = d;
        }
        return dir;
    }

    /** The certificate and its key as PKCS#12, password {@link #PASSWORD}. */
    public static File pkcs12() throws Exception {
        return new File(dir(), "server.p12");
    }

    private static void certutil(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "certutil";
        System.arraycopy(args, 0, cmd, 1, args.length);
        run(cmd);
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!p.waitFor(60, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException(String.join(" ", cmd) + " failed: " + out);
        }
    }

    private static void delete(File d) {
        try (Stream<java.nio.file.Path> paths = Files.walk(d.toPath())) {
            paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile)
                    .forEach(File::delete);
        } catch (IOException e) {
            // left in the temporary directory
        }
    }
}
