/*
 * Holds one lazily created manager, built through double-checked locking on a volatile field. It
 * carries an AppConfig, an optional TimeCallback that ResponseCallback3 reads, and a static
 * OkHttpClient. That client bypasses proxies, times out after 20 seconds, runs
 * EncryptionInterceptor on every request and allows 16 concurrent requests.
 */
package com.vallemex.advertsdk.net;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientManager {

	public static volatile HttpClientManager instance;

	public static HttpClientManager getInstance() {
		if (instance == null) {
			synchronized (HttpClientManager.class) {
				if (instance == null) {
					instance = new HttpClientManager();
				}
			}
		}
		return instance;
	}

	public static OkHttpClient client;

	public AppConfig config;
	public TimeCallback listener;

	/**
	 * Each construction builds a new client and assigns it to the shared static field.
	 */
	public HttpClientManager() {
		this.config = new AppConfig();
		client = new OkHttpClient.Builder()
				.proxy(Proxy.NO_PROXY)
				.connectTimeout(20, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.SECONDS)
				.readTimeout(20, TimeUnit.SECONDS)
				.addInterceptor(new EncryptionInterceptor())
				.build();
		client.dispatcher().setMaxRequests(16);
	}
}
