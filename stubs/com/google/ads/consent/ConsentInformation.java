// Stand-in for the Consent SDK's ConsentInformation, with no consent server: the status is kept on the device, an update fails offline, the location is unknown and no ad provider is known.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
	private final SharedPreferences store;
	private final ConnectivityManager connectivity;

	private ConsentInformation(Context context) {
		store = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		if (connectivity.getActiveNetworkInfo() == null) {
			listener.onFailedToUpdateConsentInfo("No network");
			return;
		}
		listener.onConsentInfoUpdated(ConsentStatus.valueOf(store.getString("status", ConsentStatus.UNKNOWN.name())));
	}

	/**
	 * Always true here; the Consent SDK answers from its last server update.
	 */
	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}

	public void setConsentStatus(ConsentStatus consentStatus) {
		store.edit().putString("status", consentStatus.name()).apply();
	}

	public List<AdProvider> getAdProviders() {
		return new ArrayList<>();
	}
}
