/*
 * Holds one shared OkHttp client for downloads, configured with equal connect, read and write
 * timeouts in seconds and, when available, an SSL socket factory built from the platform's default
 * trust store. download enqueues a GET request, so the given callback runs on OkHttp's dispatcher
 * thread rather than the caller's.
 */
package com.obtafen.android.app.modules.carddiscover.download;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadUtil {
    private static volatile DownloadUtil instance;
    private OkHttpClient client;

    public DownloadUtil(int timeout) {
        OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();
        SSLParams sslParams = createSslParams();
        // If building the SSL parameters failed or found no X509 trust manager, OkHttp's own
        // default TLS setup is kept.
        if (sslParams != null && sslParams.socketFactory != null && sslParams.trustManager != null) {
            newBuilder.sslSocketFactory(sslParams.socketFactory, sslParams.trustManager);
        }
        client = newBuilder.connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS).build();
    }


    private void execute(Request request, Callback callback) throws IOException {
        client.newCall(request).enqueue(callback);
    }

    /**
     * Double-checked locking on a volatile field; the timeout of the first call fixes the client,
     * and later arguments are ignored once the instance exists.
     */
    public static DownloadUtil getInstance(int timeout) {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil(timeout);
                }
            }
        }
        return instance;
    }

    /**
     * 下载
     *
     * @param url
     * @param callback
     * @throws IOException
     */
    public void download(String url, final Callback callback) throws IOException {
        Request request = new Request.Builder().url(url).build();
        execute(request, callback);
    }

    /**
     * Uses the first X509TrustManager from the default factory initialised with a null key store;
     * returns an empty holder when none is found or an exception is thrown, so callers must check
     * both fields.
     */
    public SSLParams createSslParams() {
        SSLParams sslParams = new SSLParams();
        try {
            // 使用系统默认的证书校验
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (x509TrustManager == null) {
                return sslParams;
            }
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            sslParams.socketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = x509TrustManager;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return sslParams;
    }

    /**
     * Holds the socket factory and matching trust manager that
     * OkHttpClient.Builder.sslSocketFactory expects together.
     */
    public static class SSLParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }
}
