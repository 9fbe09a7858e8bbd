/*
 * Holds one shared static setting for the default bundled ads.
 */
package android.engine;

/**
 * The default (bundled) ads' settings. defaultfull_click is the click link of the default
 * full-screen ad; "NA" keeps the link already held.
 */
public class DefaultBannerParser {
	public static String defaultfull_click = "NA";
}
