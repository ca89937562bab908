/*
 * Checks that JSSLDAPSocketFactory, opened on the NSS test database directory, gives the Netscape
 * LDAP SDK working TLS connections and reports handshake failures as an LDAPException with
 * CONNECT_ERROR. The first test runs an UnboundID in-memory LDAPS server and searches it over the
 * factory's socket. The other two tests point makeSocket at a local server that either speaks no
 * TLS or allows only SSL 3.0. Each of those servers runs on a background thread that accepts a
 * single connection and is joined afterwards.
 */
package com.sun.directory.wps.accessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.directory.wps.NSSTestDatabase;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.TrustAllTrustManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

import org.junit.Test;
import org.mozilla.jss.ssl.SSLServerSocket;
import org.mozilla.jss.ssl.SSLSocket;

/**
 * The Netscape LDAP SDK over SSL through JSSLDAPSocketFactory, against an in-process LDAP
 * server whose TLS certificate the NSS test database trusts.
 */
public class JSSLDAPSocketFactoryTest {

    @Test
    public void searchesAnLdapServerOverSSL() throws Exception {
        String dbDir = NSSTestDatabase.dir().getPath();
        // The server's key manager loads the PKCS#12 form of the test database with its password
        // and serves the CERT_NAME alias. TrustAllTrustManager means the server accepts any
        // certificate a client may offer.
        SSLUtil serverSSL = new SSLUtil(new KeyStoreKeyManager(NSSTestDatabase.pkcs12(),
                NSSTestDatabase.PASSWORD.toCharArray(), "PKCS12", NSSTestDatabase.CERT_NAME),
                new TrustAllTrustManager());
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        // Port 0 lets the system pick a free port, which getListenPort reads back after
        // startListening. Binding to loopback keeps the server off other interfaces.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps",
                InetAddress.getLoopbackAddress(), 0, serverSSL.createSSLServerSocketFactory(), null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        // The base entry has to exist before its child can be added under it.
        server.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        server.add("dn: uid=jdoe,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: jdoe",
                "cn: John Doe", "sn: Doe");
        // The server must listen before the client connects, and the finally block shuts it down
        // even when an assertion fails.
        server.startListening();
        try {
            LDAPConnection ld = new LDAPConnection(new JSSLDAPSocketFactory(dbDir));
            // The TLS handshake runs inside connect, through the factory's makeSocket.
            ld.connect("localhost", server.getListenPort());
            // Only cn is requested, and attrsOnly is false so its values come back and not just
            // its name.
            LDAPSearchResults results = ld.search("dc=example,dc=com", LDAPConnection.SCOPE_SUB,
                    "(uid=jdoe)", new String[] { "cn" }, false);
            assertTrue(results.hasMoreElements());
            LDAPEntry entry = results.next();
            assertEquals("uid=jdoe,dc=example,dc=com", entry.getDN());
            assertEquals("John Doe", (String) entry.getAttribute("cn").getStringValues().nextElement());
            // The search must find exactly one entry.
            assertFalse(results.hasMoreElements());
            ld.disconnect();
        } finally {
            server.shutDown(true);
        }
    }

    /** A server that is no SSL server: the handshake fails inside makeSocket, as CONNECT_ERROR. */
    @Test
    public void aFailedHandshakeIsAConnectError() throws Exception {
        JSSLDAPSocketFactory factory = new JSSLDAPSocketFactory(NSSTestDatabase.dir().getPath());
        // The server uses a backlog of 1 and a free port, and try-with-resources closes it when
        // the test ends.
        try (ServerSocket plain = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The thread accepts one connection, writes bytes that are no TLS record, and closes.
            // The client's handshake therefore fails on what it reads.
            Thread closer = new Thread(() -> {
                try (Socket s = plain.accept()) {
                    s.getOutputStream().write("not TLS\r\n\r\n".getBytes());
                } catch (Exception e) {
                    // the test fails on its own
                }
            });
            closer.start();
            try {
                factory.makeSocket("localhost", plain.getLocalPort());
                fail("handshake with a plain socket succeeded");
            } catch (LDAPException e) {
                assertEquals(LDAPException.CONNECT_ERROR, e.getLDAPResultCode());
            }
            // The join is bounded at ten seconds. If the connection never arrived and accept still
            // blocks, closing the ServerSocket at the end of the try ends that call.
            closer.join(10000);
        }
    }

    /** An SSL server that speaks SSL 3.0 alone: the factory's sockets negotiate TLS only. */
    @Test
    public void anSSL3OnlyServerIsRefused() throws Exception {
        JSSLDAPSocketFactory factory = new JSSLDAPSocketFactory(NSSTestDatabase.dir().getPath());
        // JSS server sockets need the server session-ID cache configured before any is created.
        // Here it gets 10 entries, with the other arguments zero and null.
        SSLServerSocket.configServerSessionIDCache(10, 0, 0, null);
        try (SSLServerSocket ssl3 = new SSLServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // With TLS turned off and SSL 3.0 turned on, SSL 3.0 is the only protocol this server
            // can offer.
            ssl3.enableTLS(false);
            ssl3.enableSSL3(true);
            ssl3.setServerCertNickname(NSSTestDatabase.CERT_NAME);
            Thread server = new Thread(() -> {
                try (SSLSocket s = (SSLSocket) ssl3.accept()) {
                    // forceHandshake drives the server side of the handshake. It is expected to
                    // fail once the client refuses SSL 3.0.
                    s.forceHandshake();
                } catch (Exception e) {
                    // the handshake the client refused
                }
            });
            server.start();
            try {
                // close is reached only if the handshake succeeded, and then fail reports it.
                factory.makeSocket("localhost", ssl3.getLocalPort()).close();
                fail("an SSL 3.0 session was made");
            } catch (LDAPException e) {
                assertEquals(LDAPException.CONNECT_ERROR, e.getLDAPResultCode());
            }
            server.join(10000);
        }
    }
}
