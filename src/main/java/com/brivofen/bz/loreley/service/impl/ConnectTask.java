/*
 * Runs one connection attempt for the IM service off the main thread. It sets the service's
 * connecting flag and fills the service's address list if it is empty. It then asks the service to
 * pick the next address and connects to it with the encoded token. The address list, the current
 * address and the connecting flag all live on the service, so this task works only through that
 * shared state.
 */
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
 * address with the URL-encoded access token.
 */
class ConnectTask extends AsyncTask<Void,Void,Void>
{
	/**
	 * Service whose address list, current address and connecting flag this task reads and changes.
	 */
	final ImSrv service;
	final String token;

	ConnectTask(ImSrv service, String token)
	{
		this.service = service;
		this.token = token;
	}

	/**
	 * The connecting flag stays true until the final step. Each exception caught below falls
	 * through to that step, so the flag is cleared afterwards.
	 */
	protected Void doInBackground(Void params[])
	{
		service.connecting = true;
		// Addresses are fetched only when the list is empty, so a later run reuses whatever an
		// earlier run added.
		if (service.addresses.size() == 0)
		{
			String reply = ApiRequests.getImAddress(AppUtils.getAppId(service), AppUtils.getAppVersion(service), AppUtils.getChannel(service));
			try
			{
				// Fall back to the cached address response when the request gave nothing
				if (reply == null)
					reply = PreferenceUtils.getString(service, "spNameAppSettings", "imAddress", null);
				// The reply is cached as soon as it parses as JSON, before its data object is
				// read. On a JSONException the address list is left as it was.
				if (reply != null)
				{
					JSONObject jsonobject = new JSONObject(reply);
					PreferenceUtils.putString(service, "spNameAppSettings", "imAddress", reply);
					JSONObject dataObject = jsonobject.getJSONObject("data");
					// optString gives an empty string for a missing key, and empty entries are
					// skipped. Zero, one or two addresses are added, address1 first.
					String address1 = dataObject.optString("address1");
					String address2 = dataObject.optString("address2");
					if (!TextUtils.isEmpty(address1))
						service.addresses.add(address1);
					if (!TextUtils.isEmpty(address2))
						service.addresses.add(address2);
				}
			}
			catch (JSONException jsonexception) { }
		}
		try {
			// The token is UTF-8 URL-encoded before it is passed to connect.
			String encodedToken = URLEncoder.encode(token, "UTF-8");
			service.nextAddress();
			// No connection attempt is made when nextAddress leaves address empty.
			if(!TextUtils.isEmpty(service.address)){
				service.connect(service.address, encodedToken);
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
