/*
 * Declares a package-private class that has no members.
 */
package com.fenririx.gallery;

class ScrollerCompatIcs {
}
