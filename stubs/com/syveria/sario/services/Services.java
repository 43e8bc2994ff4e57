package com.syveria.sario.services;

/**
 * Stand-in for the ad network, the store's billing and sign-in, none of which can be had here. It
 * keeps whether a banner is shown, and every purchase answers unpaid unless a test has called
 * setPaid.
 */
public class Services {

	private boolean initialized;
	private boolean bannerShown;
	private boolean paid;

	public void initialize() {
		initialized = true;
	}

	public void showBanner(boolean show) {
		bannerShown = show && initialized;
	}

	public void showInterstitial() {
		if (initialized) {
			System.out.println("Interstitial ad shown");
		}
	}

	public boolean purchase(String product) {
		System.out.println("Purchase of " + product + (paid ? ": paid" : ": not paid"));
		return paid;
	}

	public boolean isBannerShown() {
		return bannerShown;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
