/*
 * Builds query URLs for the spread server and sends one GET on an AsyncTask, reporting the outcome
 * to the delegate on the UI thread. sendHttpRequest stores the timeout and a fresh
 * SpreadHttpRequest, which the inner task reads. cancel therefore acts only on the most recent
 * request and needs a prior send. The delegate must be set before a request finishes.
 */
package com.g6677.spread.service;

import android.content.Context;
import android.os.AsyncTask;

import com.g6677.spread.constance.Constance;
import com.g6677.spread.util.SpreadUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

public class NetService {
    /**
     * Milliseconds, written before execute so the background thread reads this request's value.
     */
    private int timeoutInterval;
    private NetServiceDelegate delegate;
    private SpreadHttpRequest request;

	public NetServiceDelegate getDelegate() {
    	return delegate;
    }

	public void setDelegate(NetServiceDelegate delegate) {
    	this.delegate = delegate;
    }
	
	/**
	 * Joins app and device identifiers into one query string and prefixes it with the backup or
	 * main server address, as PubShareService's flag chooses. Nothing is inserted between the
	 * address and the parameters.
	 */
	public static String getCommonRequestStringComponent(Context ctx) {
		String appID = SpreadUtil.getAppID(ctx);
		String appVersion = SpreadUtil.getAppVersion(ctx);
		String deviceMAC = SpreadUtil.getWifiMac(ctx);
		String deviceID = SpreadUtil.getDeviceID(ctx);
		String deviceType = SpreadUtil.getDeviceType();
		String language = SpreadUtil.getSystemLanguage();
		String country = SpreadUtil.getSystemCountry();

		String commonParams = "appId=" + appID + "&appVersion=" + appVersion + "&deviceMAC=" + deviceMAC + "&deviceID="
		        + deviceID + "&deviceType=" + deviceType + "&language=" + language + "&country=" + country;
		PubShareService sharedManager = PubShareService.getInstance();
		
		if(sharedManager.isShouldUseBackupUrl()){
			return Constance.SPREAD_SERVER_BACKUP_ADDRESS + commonParams;
		}else{
			return Constance.SPREAD_SERVER_ADDRESS + commonParams;
		}
	}

	/**
	 * Adds each pair with a leading '&', so urlString must already hold a query. Order follows
	 * HashMap iteration, not insertion, and an empty map returns urlString unchanged. Example:
	 * "u?a=1" with {b=2} gives "u?a=1&b=2".
	 */
	public static String appendUrlWithParams(String urlString, HashMap<String, String> params) {
    	StringBuffer urlBuffer = new StringBuffer(urlString);
    	Set<String> keySets = params.keySet();
    	for (String key : keySets) {
	        urlBuffer.append("&");
	        urlBuffer.append(key);
	        urlBuffer.append("=");
	        urlBuffer.append(params.get(key));
        }
    	return urlBuffer.toString();
    }

	public void sendHttpRequest(String urlString, int timeoutMillisecond) {
		timeoutInterval = timeoutMillisecond;
		request = new SpreadHttpRequest();
		request.execute(urlString);
	}

	public void cancel() {
		request.cancel(true);
	}

	class SpreadHttpRequest extends AsyncTask<String, Integer, Boolean> {
		private String responseString;

		public SpreadHttpRequest() {
		}

		/**
		 * Ends each line with '\r' and drops the original line breaks, so two lines a and b give
		 * "a\rb\r". A cancellation throws IOException, which sendRequest turns into false.
		 */
		private String readStream(InputStream in) throws IOException {
			BufferedReader rd = new BufferedReader(new InputStreamReader(in));
			StringBuffer response = new StringBuffer();
			String line;
			while ((line = rd.readLine()) != null) {
				if (isCancelled()) {
					throw new IOException();
				} else {
					response.append(line);
					response.append('\r');
				}
			}
			rd.close();
			return response.toString();
		}

		/**
		 * Only an HTTP 200 reply counts as success. Any other code, and any I/O error, is logged
		 * and reported as false. The timeout bounds both the connect and each read. The connection
		 * is always disconnected.
		 */
		private boolean sendRequest(String urlString) {
			HttpURLConnection urlConn = null;
			boolean succeed = false;

			try {
				URL url = new URL(urlString);
				urlConn = (HttpURLConnection) url.openConnection();
				urlConn.setConnectTimeout(timeoutInterval);
				urlConn.setReadTimeout(timeoutInterval);
				urlConn.connect();

				if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					responseString = readStream(urlConn.getInputStream());
					succeed = true;
				} else {
					throw new IOException();
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (urlConn != null) {
					urlConn.disconnect();
				}
			}
			return succeed;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean isSucceed = false;

			if (params.length > 0) {
				String urlString = params[0];
				isSucceed = sendRequest(urlString);
			}
			return isSucceed;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				if (responseString != null) {
					delegate.didReceiveResponse(responseString, NetService.this);
				}
			} else {
				if (isCancelled()) {
					delegate.didCancelUrlConnection(NetService.this);
				} else {
					delegate.didFailToReceiveResponse("Failed to get response.", NetService.this);
				}
			}
		}

		/**
		 * A cancelled task ends here, not in onPostExecute, once its background part returns.
		 */
		@Override
		protected void onCancelled(Boolean result) {
			delegate.didCancelUrlConnection(NetService.this);
		}
	}
}
