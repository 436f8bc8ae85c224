/*
 * Checks client and server certificates by forwarding each check, and the accepted-issuer list, to
 * the JVM's default X509 trust manager, printing a trace line to standard output first. The
 * delegate is looked up once per instance when the field is set, and construction fails with
 * IllegalStateException if none can be obtained.
 */
package com.sylaza.rest.ad.interfaces;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ServerTrustManager implements X509TrustManager  {

	// Certificate checks are delegated to the platform's default trust store.
	private final X509TrustManager defaultTrustManager = loadDefaultTrustManager();

	private static X509TrustManager loadDefaultTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trust store.
			factory.init((KeyStore) null);
			// The first X509TrustManager the factory returns is used.
			for (TrustManager trustManager : factory.getTrustManagers()) {
				if (trustManager instanceof X509TrustManager) {
					return (X509TrustManager) trustManager;
				}
			}
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			throw new IllegalStateException("Unable to initialize default trust manager", e);
		}
		// Reached only when the factory returns no X509 trust manager.
		throw new IllegalStateException("No default X509TrustManager available");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		System.out.println("Inside checkClientTrusted");
		// Any CertificateException from the delegate propagates, rejecting the chain.
		defaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		System.out.println("Inside Check Server");
		defaultTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		System.out.println("getAcceptedIssuers");
		return defaultTrustManager.getAcceptedIssuers();
	}
}
