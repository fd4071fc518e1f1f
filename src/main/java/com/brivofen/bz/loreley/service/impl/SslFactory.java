/*
 * Supplies TLS sockets to the Apache HTTP client's layered scheme from one SSLContext, whose
 * server certificates are judged by a PlatformTrustManager. connectSocket creates a socket if none
 * is given, may bind it locally, and connects with the connection timeout from params. It then
 * applies the read timeout and checks the host name. createSocket over an existing socket also
 * checks the host name before returning.
 */
package com.brivofen.bz.loreley.service.impl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Singleton LayeredSocketFactory whose TLS sockets all come from one shared context. Each socket
 * is accepted only when the server's certificate is issued for the host asked for.
 */
public class SslFactory
		implements LayeredSocketFactory
{

	private static final SslFactory instance = new SslFactory();
	private SSLContext sslContext;
	private SSLSocketFactory socketFactory;
	private final X509HostnameVerifier hostnameVerifier = new BrowserCompatHostnameVerifier();

	public static SslFactory getInstance()
	{
		return instance;
	}

	/**
	 * The context and socket factory are built only once, when the static instance is created.
	 */
	private SslFactory()
	{
		// Server certificates are judged by PlatformTrustManager.
		TrustManager trustManagers[] = new TrustManager[1];
		trustManagers[0] = new PlatformTrustManager(this);

		try
		{
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, trustManagers, new SecureRandom());
			socketFactory = sslContext.getSocketFactory();
			return;
		}
		catch (NoSuchAlgorithmException nosuchalgorithmexception)
		{
			return;
		}
		catch (KeyManagementException keymanagementexception)
		{
			return;
		}
	}

	public Socket connectSocket(Socket socket, String host, int port, InetAddress localAddress, int localPort, HttpParams params)
			throws IOException
	{
		if (host == null)
		{
			throw new IllegalArgumentException("Target host may not be null.");
		}
		if (params == null)
		{
			throw new IllegalArgumentException("Parameters may not be null.");
		}
		if (socket == null)
		{
			socket = createSocket();
		}
		SSLSocket sSLSocket = (SSLSocket) socket;
		// A local bind happens when a local address or a positive port is given. A negative port
		// is turned into 0, which lets the system pick a free port.
		if (localAddress != null || localPort > 0)
		{
			if (localPort < 0)
			{
				localPort = 0;
			}
			sSLSocket.bind(new InetSocketAddress(localAddress, localPort));
		}
		int connectionTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		// A connection timeout of 0 waits with no limit, as Socket.connect defines.
		sSLSocket.connect(new InetSocketAddress(host, port), connectionTimeout);
		sSLSocket.setSoTimeout(soTimeout);
		// verify throws an SSLException when the certificate does not match the host, so the
		// caller gets no socket.
		hostnameVerifier.verify(host, sSLSocket);
		return sSLSocket;
	}

	public Socket createSocket()
			throws IOException
	{
		return (SSLSocket) socketFactory.createSocket();
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException
	{
		SSLSocket sSLSocket = (SSLSocket) socketFactory.createSocket(socket, host, port, autoClose);
		hostnameVerifier.verify(host, sSLSocket);
		return sSLSocket;
	}

	/**
	 * Every socket from this factory is reported as secure, whatever is passed in.
	 */
	public boolean isSecure(Socket socket)
	{
		return true;
	}

}
