// Stand-in for the Consent SDK's AdProvider.
package com.google.ads.consent;

public class AdProvider {
	private String name;
	private String privacyPolicyUrlString;

	public String getName() {
		return name;
	}

	public String getPrivacyPolicyUrlString() {
		return privacyPolicyUrlString;
	}
}
