/*
 * Validates server certificate chains by passing them to the first X509TrustManager that the
 * platform's default TrustManagerFactory yields. That manager is looked up once per instance, as
 * the field is initialised. When none exists, every server check fails with a CertificateException
 * rather than passing.
 */
package com.brivofen.bz.loreley.service.impl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Server chains are checked by the platform default trust manager; checkClientTrusted does
 * nothing.
 */
class PlatformTrustManager implements X509TrustManager
{
	final SslFactory sslFactory;
	// Platform trust store used to validate server certificates
	private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

	public void checkClientTrusted(X509Certificate chain[], String authType)
	{
	}

	public void checkServerTrusted(X509Certificate chain[], String authType) throws CertificateException
	{
		// Without a default manager every server chain is rejected.
		if (defaultTrustManager == null)
		{
			throw new CertificateException("No default trust manager available");
		}
		// Any CertificateException the default manager raises passes straight to the caller.
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	PlatformTrustManager(SslFactory sslFactory)
	{
		this.sslFactory = sslFactory;
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty issuer list is reported.
		return new X509Certificate[0];
	}

	/**
	 * Runs during construction of each instance, so every PlatformTrustManager builds its own
	 * factory.
	 */
	private static X509TrustManager findDefaultTrustManager()
	{
		try
		{
			// A null KeyStore initialises the factory with the platform's default trust store. The
			// first X509TrustManager found is returned, or null when none is found or setup
			// throws.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				if (manager instanceof X509TrustManager)
				{
					return (X509TrustManager) manager;
				}
			}
		}
		catch (NoSuchAlgorithmException e)
		{
		}
		catch (KeyStoreException e)
		{
		}
		return null;
	}
}
