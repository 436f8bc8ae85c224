/*
 * Tests a trust manager built over the default trust store: a freshly generated self-signed
 * certificate is rejected until the javax.net.ssl trust store properties point at a store holding
 * it, and construction fails when the configured default algorithm does not exist.
 */
package com.sylaza.rest.ad.interfaces;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.junit.Test;

public class ServerTrustManagerTest {

	@Test
	public void trustsChainsOfTheDefaultStoreOnly() throws Exception {
		File store = new File("target/trust.p12");
		// The old store is deleted first so keytool writes a new one instead of failing on the
		// existing alias.
		store.delete();
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keyalg", "EC", "-alias", "test", "-dname", "CN=test", "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", "changeit").inheritIO().start().waitFor());
		KeyStore keyStore = KeyStore.getInstance(store, "changeit".toCharArray());
		X509Certificate[] chain = { (X509Certificate) keyStore.getCertificate("test") };
		assertThrows(CertificateException.class, () -> new ServerTrustManager().checkServerTrusted(chain, "UNKNOWN"));
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
		ServerTrustManager manager = new ServerTrustManager();
		manager.checkServerTrusted(chain, "UNKNOWN");
		manager.checkClientTrusted(chain, "UNKNOWN");
		// The new store holds only the one generated certificate, so it is the single accepted
		// issuer.
		assertArrayEquals(chain, manager.getAcceptedIssuers());
	}

	@Test
	public void constructorFailsWithoutDefaultAlgorithm() {
		String algorithm = Security.getProperty("ssl.TrustManagerFactory.algorithm");
		Security.setProperty("ssl.TrustManagerFactory.algorithm", "None");
		try {
			assertThrows(IllegalStateException.class, ServerTrustManager::new);
		} finally {
			// Restored in finally so other tests see the original algorithm.
			Security.setProperty("ssl.TrustManagerFactory.algorithm", algorithm);
		}
	}
}
