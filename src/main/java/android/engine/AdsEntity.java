/*
 * Keeps ad data in one shared, process-wide object: response strings and ad ids for header, footer
 * and three further slots, a network id, a list of responses, and two integers that start at 30
 * and 70. Callers reach it through getInstance() and read or write each value through plain
 * getters and setters. The slot fields are also public, so they can be changed directly as well.
 */
package android.engine;

import java.util.ArrayList;

public class AdsEntity {

	public static AdsEntity adsObj = null;

	/**
	 * Starts as an empty list; getAdsResponse() hands out this same list, so callers adding to it
	 * change the shared state, and setAdsResponse() swaps the whole reference.
	 */
	private ArrayList<String> adsResponse = new ArrayList<String>();
	private String networkId;
	/**
	 * Defaults hold until a caller sets them; no method here checks that acuValue stays at or
	 * below acuMax.
	 */
	private int acuValue = 30;
	private String acuLink;
	private String acuAdsId;
	private int acuMax = 70;

	public String getThirdAdsResponse() {
		return thirdAdsResponse;
	}

	public void setThirdAdsResponse(String thirdAdsResponse) {
		this.thirdAdsResponse = thirdAdsResponse;
	}

	public String getFourthAdsResponse() {
		return fourthAdsResponse;
	}

	public void setFourthAdsResponse(String fourthAdsResponse) {
		this.fourthAdsResponse = fourthAdsResponse;
	}

	public String getFifthAdsResponse() {
		return fifthAdsResponse;
	}

	public void setFifthAdsResponse(String fifthAdsResponse) {
		this.fifthAdsResponse = fifthAdsResponse;
	}

	public ArrayList<String> getAdsResponse() {
		return adsResponse;
	}

	public void setAdsResponse(ArrayList<String> adsResponse) {
		this.adsResponse = adsResponse;
	}

	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public int getAcuValue() {
		return acuValue;
	}

	public void setAcuValue(int acuValue) {
		this.acuValue = acuValue;
	}

	public String getAcuLink() {
		return acuLink;
	}

	public void setAcuLink(String acuLink) {
		this.acuLink = acuLink;
	}

	public String getAcuAdsId() {
		return acuAdsId;
	}

	public void setAcuAdsId(String acuAdsId) {
		this.acuAdsId = acuAdsId;
	}

	public int getAcuMax() {
		return acuMax;
	}

	public void setAcuMax(int acuMax) {
		this.acuMax = acuMax;
	}

	public String getHeaderResponse() {
		return headerResponse;
	}

	public void setHeaderResponse(String response) {
		this.headerResponse = response;
	}

	public String getHeaderAdsId() {
		return headerAdsId;
	}

	public void setHeaderAdsId(String adsId) {
		this.headerAdsId = adsId;
	}

	public String getFooterResponse() {
		return footerResponse;
	}

	public void setFooterResponse(String response) {
		this.footerResponse = response;
	}

	public String getFooterAdsId() {
		return footerAdsId;
	}

	public void setFooterAdsId(String adsId) {
		this.footerAdsId = adsId;
	}

	public String getThirdAdsId() {
		return thirdAdsId;
	}

	public void setThirdAdsId(String adsId) {
		this.thirdAdsId = adsId;
	}

	public String getFourthAdsId() {
		return fourthAdsId;
	}

	public void setFourthAdsId(String adsId) {
		this.fourthAdsId = adsId;
	}

	public String getFifthAdsId() {
		return fifthAdsId;
	}

	public void setFifthAdsId(String adsId) {
		this.fifthAdsId = adsId;
	}

	public String getCompleteResponse() {
		return completeResponse;
	}

	public void setCompleteResponse(String response) {
		this.completeResponse = response;
	}

	/**
	 * Public, so code elsewhere may write these directly instead of through the setters; both
	 * routes reach the same field.
	 */
	public String thirdAdsResponse;
	public String fourthAdsResponse;
	public String fifthAdsResponse;

	public String headerResponse;
	public String headerAdsId;

	public String footerResponse;
	public String footerAdsId;

	public String thirdAdsId;
	public String fourthAdsId;
	public String fifthAdsId;
	public String completeResponse;

	/**
	 * Public, so new AdsEntity() gives a separate object that getInstance() never returns; shared
	 * state needs getInstance().
	 */
	public AdsEntity() {
	}

	/**
	 * Creates the shared instance on first call and returns that same one afterwards; adsObj is
	 * public, so assigning it replaces or clears the shared instance.
	 */
	public static AdsEntity getInstance() {
		if (adsObj == null) {
			adsObj = new AdsEntity();
		}

		return adsObj;
	}
}
