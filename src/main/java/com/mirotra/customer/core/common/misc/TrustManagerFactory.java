/*
 * Builds a TLS context whose only trust manager comes from the given key store, then forwards
 * every socket call to that context's socket factory. The trust manager is exposed as well, for a
 * caller that needs both the socket factory and its trust manager.
 */
package com.mirotra.customer.core.common.misc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** A TLS socket factory that trusts only the certificates of the given key store. */
public class TrustManagerFactory extends SSLSocketFactory {
    private final X509TrustManager trustManager;
    private final SSLSocketFactory delegate;

    public TrustManagerFactory(KeyStore trusted) throws GeneralSecurityException {
        javax.net.ssl.TrustManagerFactory factory =
                javax.net.ssl.TrustManagerFactory.getInstance(javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
        // The given store must not be null: init with a null key store falls back to the
        // platform's default trusted certificates.
        factory.init(trusted);
        // Takes the first trust manager and casts it. The cast throws ClassCastException if that
        // manager is not an X509TrustManager.
        trustManager = (X509TrustManager) factory.getTrustManagers()[0];
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null random source means
        // the default SecureRandom is used.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * This method and every override below only forward to the delegate, so cipher suites and
     * sockets are exactly those of the TLS context built in the constructor.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return delegate.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
