/*
 * Wraps another SSLSocketFactory so that every socket it produces speaks only TLSv1.2. Each
 * createSocket overload forwards its arguments to the wrapped factory and passes the result
 * through enableTls12 before returning it. Cipher suite queries are answered by the wrapped
 * factory unchanged.
 */
package app.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** Wraps an SSLSocketFactory and enables only TLSv1.2 on the sockets it creates */
public class Tls12SocketFactory extends SSLSocketFactory
{
    public static final String[] ENABLED_PROTOCOLS = { "TLSv1.2" };

    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base)
    {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites()
    {
        // Cipher suites are not filtered; only the protocol list changes.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites()
    {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException
    {
        // Layers TLS over an existing connected socket; autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException
    {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException
    {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException
    {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException
    {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

    public final Socket enableTls12(Socket socket)
    {
        // Non-TLS sockets are returned unchanged. For TLS sockets the enabled list is replaced
        // rather than extended, so earlier and later versions are turned off; a socket that does
        // not support TLSv1.2 throws IllegalArgumentException here.
        if (socket instanceof SSLSocket)
        {
            ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
        }
        return socket;
    }
}
