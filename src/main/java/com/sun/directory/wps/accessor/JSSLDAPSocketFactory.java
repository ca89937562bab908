/*
 * Opens JSS SSL sockets for LDAP connections. The initialize methods hand a configuration
 * directory, or a directory plus database prefixes and a module name, to Encryptor to set up the
 * JSS crypto manager. The two optional callbacks are stored by their setters and read by
 * makeSocket at each call. makeSocket then connects, disables SSL 2 and SSL 3, turns on session
 * caching and forces the handshake. Any IOException is reported as an LDAPException with
 * CONNECT_ERROR.
 */
package com.sun.directory.wps.accessor;

import com.sun.directory.wps.util.Encryptor;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;

import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSocketFactory;

import org.mozilla.jss.CertDatabaseException;
import org.mozilla.jss.CryptoManager;
import org.mozilla.jss.InitializationValues;
import org.mozilla.jss.KeyDatabaseException;
import org.mozilla.jss.crypto.AlreadyInitializedException;
import org.mozilla.jss.ssl.SSLCertificateApprovalCallback;
import org.mozilla.jss.ssl.SSLClientCertificateSelectionCallback;
import org.mozilla.jss.ssl.SSLSocket;

/**
 * JSSLDAPSocketFactory - JSS LDAP socket factory
 *
 * Socket factory which returns JSS SSL sockets.
 */

public class JSSLDAPSocketFactory implements LDAPSocketFactory {


    /**
     * Both callbacks stay null until their setters run, so a setter affects only sockets made
     * after it is called.
     */
    SSLCertificateApprovalCallback     certApprovalCallback     = null;
    SSLClientCertificateSelectionCallback clientCertSelectionCallback = null;

    public JSSLDAPSocketFactory() {
    }

    public JSSLDAPSocketFactory( String configDir )
    throws KeyDatabaseException, CertDatabaseException, AlreadyInitializedException, GeneralSecurityException {
        initialize(configDir);
    }

    public void initialize( String configDir )
    throws KeyDatabaseException, CertDatabaseException, AlreadyInitializedException, GeneralSecurityException {
         Encryptor.initializeCryptoManager(configDir);
    }

    public void initialize(String configDir, String certPrefix, String keyPrefix, String secmodName)
    throws KeyDatabaseException, CertDatabaseException, AlreadyInitializedException, GeneralSecurityException {
        InitializationValues initializationValues = new InitializationValues(configDir, certPrefix, keyPrefix, secmodName);
        // With both flags false, JSS neither installs its own provider nor removes the Sun
        // provider, so the existing JCA provider list is kept.
        initializationValues.installJSSProvider=false;
        initializationValues.removeSunProvider=false;
        Encryptor.initializeCryptoManager(initializationValues);
    }

    public void setCertificateApprovalCallback(SSLCertificateApprovalCallback c) {
        certApprovalCallback = c;
    }
    public void setClientCertSelectionCallback( SSLClientCertificateSelectionCallback c)
    {
        clientCertSelectionCallback = c;
    }

    /*
     * Make an SSL socket the data transport for a connection.
     */
    public Socket makeSocket( String host, int port )
       throws LDAPException
    {

        SSLSocket sock = null;
        try {
            // The two-argument constructor is used only when neither callback is set. Setting
            // either one switches to the six-argument form, which passes null and 0 for the local
            // address and port.
            if (certApprovalCallback == null && clientCertSelectionCallback == null) {
                sock = new SSLSocket(host, port);
            } else {
                sock = new SSLSocket( host, port, null, 0,certApprovalCallback,clientCertSelectionCallback);
            }
            // SSL 2 and SSL 3 are disabled before the handshake, so neither can be negotiated for
            // this connection.
            sock.enableSSL2(false);
            sock.enableSSL3(false);
            sock.useCache(true);    // turn on SSL session caching
            // Forcing the handshake here makes certificate or protocol failures surface inside
            // makeSocket as a CONNECT_ERROR, rather than on the first LDAP read or write.
            sock.forceHandshake();
            return sock;
        } catch(IOException e) {
            // sock is still null only if the constructor threw. Otherwise the unusable socket is
            // closed before the exception is rethrown.
            if (sock != null) {
                try {
                    sock.close();
                } catch (IOException closeFailed) {
                    // the handshake failure is what is reported
                }
            }
            throw new LDAPException( e.getMessage(),
                LDAPException.CONNECT_ERROR);
        }
    }
}
