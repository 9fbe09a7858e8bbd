/*
 * Plain holder filled by its callers: features starts as an empty list, while name stays null
 * until it is set.
 */
package com.fenririx.login;

import java.util.ArrayList;

/**
 * A group of the remove-ads feature list: its title and the lines shown under it.
 */
public class Continent {
	public String name;
	public ArrayList<String> features = new ArrayList<String>();
}
