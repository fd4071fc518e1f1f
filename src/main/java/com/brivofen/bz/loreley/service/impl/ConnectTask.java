package com.brivofen.bz.loreley.service.impl;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.neovisionaries.ws.client.WebSocketException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background task that fills the service's address list if it is empty, then connects to the next
 * address with the URL-encoded content.
 */
class ConnectTask extends AsyncTask<Void,Void,Void>
{
	final ImSrv service;
	final String content;

	ConnectTask(ImSrv imservice, String s)
	{
		service = imservice;
		content = s;
	}

	protected Void doInBackground(Void params[])
	{
		// Reset to false at the end of doInBackground, after the caught exceptions below.
		service.connecting = true;
		// Addresses are fetched only while the list is empty; later runs reuse the stored entries.
		if (service.addresses.size() == 0)
		{
			String s = ApiRequests.getImAddress(AppUtils.getAppId(service), AppUtils.getAppVersion(service), AppUtils.getChannel(service));
			try
			{
				// Fall back to the cached address response when the request gave nothing
				if (s == null)
					s = PreferenceUtils.getString(service, "spNameAppSettings", "imAddress", null);
				if (s != null)
				{
					JSONObject jsonobject = new JSONObject(s);
					// A successfully parsed response is cached, so a later failed request can
					// still supply addresses.
					PreferenceUtils.putString(service, "spNameAppSettings", "imAddress", s);
					JSONObject dataObject = jsonobject.getJSONObject("data");
					String s1 = dataObject.optString("address1");
					String s2 = dataObject.optString("address2");
					// Missing or empty entries are skipped, so one fetch adds zero, one or two
					// addresses.
					if (!TextUtils.isEmpty(s1))
						service.addresses.add(s1);
					if (!TextUtils.isEmpty(s2))
						service.addresses.add(s2);
				}
			}
			catch (JSONException jsonexception) { }
		}
		try {
			// Content is UTF-8 URL-encoded before it is passed to connect.
			String s3 = URLEncoder.encode(content, "UTF-8");
			service.nextAddress();
			// No connection attempt is made when nextAddress leaves address empty.
			if(!TextUtils.isEmpty(service.address)){
				service.connect(service.address, s3);
			}
		} catch (IOException e) {
			e.printStackTrace();
			e.getMessage();
		} catch (WebSocketException vexception) {
			vexception.printStackTrace();
			vexception.getMessage();
		}catch (URISyntaxException e) {
			e.printStackTrace();
			e.getMessage();
		}catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			e.getMessage();
		}catch (KeyManagementException e) {
			e.printStackTrace();
			e.getMessage();
		}catch (KeyStoreException e) {
			e.printStackTrace();
			e.getMessage();
		} catch (CertificateException e) {
			e.printStackTrace();
			e.getMessage();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
			e.getMessage();
		}catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			e.getMessage();
		}
		service.connecting = false;
		return null;
	}
}
