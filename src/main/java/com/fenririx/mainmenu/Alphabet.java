/*
 * Groups friend, group and page profiles under one letter, and each list starts empty rather than
 * null.
 */
package com.fenririx.mainmenu;

import com.fenririx.utility.FriendProfile;
import com.fenririx.utility.GroupProfile;
import com.fenririx.utility.PageProfile;

import java.util.ArrayList;

public class Alphabet {
	char alphabet;  //Object Model class for storing alphabets
	/**
	 * The lists are public and the getters return these same instances, so callers fill them in
	 * place; each setter swaps in the given list reference without copying it.
	 */
	public ArrayList<FriendProfile> FBFriends = new ArrayList<FriendProfile>();
	public ArrayList<GroupProfile> FBGroups = new ArrayList<GroupProfile>();
	public ArrayList<PageProfile> FBPages = new ArrayList<PageProfile>();

	public char getAlphabet() {
		return alphabet;
	}

	public void setAlphabet(char alphabet) {
		this.alphabet = alphabet;
	}

	public ArrayList<FriendProfile> getFBFriends() {
		return FBFriends;
	}

	public ArrayList<GroupProfile> getFBGroups() {
		return FBGroups;
	}

	public void setFBGroups(ArrayList<GroupProfile> fBGroups) {
		FBGroups = fBGroups;
	}

	public ArrayList<PageProfile> getFBPages() {
		return FBPages;
	}

	public void setFBPages(ArrayList<PageProfile> fBPages) {
		FBPages = fBPages;
	}

	public void setFBFriends(ArrayList<FriendProfile> fBFriends) {
		FBFriends = fBFriends;
	}

}
