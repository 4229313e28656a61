/*
 * Builds an SSLSocketFactory together with the X509TrustManager it was initialised with, from
 * optional CA certificate streams and an optional BKS client key store with its password. The
 * certificates become a trust manager wrapped in FallbackTrustManager, which accepts a server
 * chain if either the platform trust store or those certificates accept it. With no usable
 * certificates, the platform trust manager is used alone. Load failures in either helper are
 * printed and yield null, so a bad certificate or key store drops back to platform trust or to no
 * client key.
 */
package com.fendatix.dk.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * @Description https 加密助手
 */
public class SslHelper {
    /**
     * Only static members are meant to be used; constructing throws.
     */
    public SslHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Filled together by buildSslConfig: the factory and the trust manager passed to its
     * SSLContext.
     */
    public static class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }


    /**
     * 构建 SslConfig
     */
    public static SslConfig buildSslConfig(InputStream[] certificates, InputStream bks, final String password) {
        SslConfig sslConfig = new SslConfig();

        try {
            TrustManager[] trustManagers = loadTrustManagers(certificates);
            KeyManager[] keyManagers = loadKeyManagers(bks, password);

            // Initialize SSLSocketFactory
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;

            // Null when no certificate streams were given or loading them failed.
            if (trustManagers != null) {
                trustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
            } else {
                // Without custom certificates, rely on the system trust store
                TrustManagerFactory systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                systemFactory.init((KeyStore) null);
                trustManager = findX509TrustManager(systemFactory.getTrustManagers());
            }

            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the context use its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslConfig.socketFactory = sslContext.getSocketFactory();
            sslConfig.trustManager = trustManager;

        } catch (NoSuchAlgorithmException e) { // TLS algorithm not exists
            // These checked failures become AssertionError, an unchecked Error that callers
            // catching Exception won't see.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        return sslConfig;
    }

    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        // A null or empty array returns null without touching any stream.
        if (null != certificates && certificates.length > 0) {
            // Load CAs from InputStreams
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty key store to hold the certificates.
                keyStore.load(null);

                int i = 0;
                for (InputStream certificate : certificates) {
                    // Certificates are stored under aliases "0", "1", … in stream order; any parse
                    // or key store failure ends the loop and the method returns null.
                    keyStore.setCertificateEntry(Integer.toString(i++), certificateFactory.generateCertificate(certificate));

                    if (certificate != null) {
                        try {
                            // Each stream is closed after it has been parsed; a close failure is
                            // only printed.
                            certificate.close();
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }
                    }
                }

                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // The resulting managers trust exactly the certificates in this key store.
                trustManagerFactory.init(keyStore);

                return trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        return null;
    }

    /**
     * Load client certificate KeyStore (BKS)
     */
    private static KeyManager[] loadKeyManagers(InputStream bks, String password) {
        // Both the stream and the password are needed; the same password unlocks the store and its
        // keys.
        if (null != bks && null != password) {
            try {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                // A wrong password or corrupt stream throws here and is caught below, returning
                // null.
                clientKeyStore.load(bks, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                return keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        return null;
    }

    /**
     * Returns the first X509TrustManager in the array, or null when none is one.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }

        return null;
    }

    private class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return true;
        }
    }

    /**
     * Tries the platform trust store first and consults the custom certificates only when that
     * rejects the chain; an exception from the custom check then reaches the caller.
     */
    private static class FallbackTrustManager implements X509TrustManager {
        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        public FallbackTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the platform's default trusted CAs.
            trustManagerFactory.init((KeyStore) null);
            this.systemTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
