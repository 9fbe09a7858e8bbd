/*
 * Turns each map returned by FullAdsParser.readRoots into a Detail and collects them in a static
 * list. Every instance shares that list, so the last parse from any instance wins.
 */
package com.fenririx.login;

import android.engine.FullAdsParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses the in-app feature details from the vendor server:
 * {@code <root><FULL_APP_DATA_1>full price#intro price#text</FULL_APP_DATA_1></root>}. Each root
 * element gives one entry of full_ads_details_data; tag names are matched ignoring case.
 */
public class INAPP_Parser {

	public static class Detail {
		public String FULL_APP_DATA_1;
	}

	/** The entries of the last parse. */
	public static ArrayList<Detail> full_ads_details_data = new ArrayList<Detail>();

	/** Replaces full_ads_details_data with the entries of xml; a parse error keeps those read before it. */
	public void parse(String xml) {
		// A fresh list is assigned rather than the old one cleared, so a reference a caller took
		// earlier keeps the old entries.
		full_ads_details_data = new ArrayList<Detail>();
		for (HashMap<String, String> root : FullAdsParser.readRoots(xml)) {
			Detail detail = new Detail();
			// The lower-case key is looked up; a root without that key yields a Detail whose field
			// is null.
			detail.FULL_APP_DATA_1 = root.get("full_app_data_1");
			full_ads_details_data.add(detail);
		}
	}
}
