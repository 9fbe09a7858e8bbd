/*
 * Declares an Application subclass that adds nothing to the platform's default behavior.
 */
package com.fenririx.utility;

import android.app.Application;

public class App extends Application {
}
