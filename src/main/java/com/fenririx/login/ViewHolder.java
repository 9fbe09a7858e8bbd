/*
 * Holds one TextView, name, for a list row to reuse.
 */
package com.fenririx.login;

import android.widget.TextView;

class ViewHolder {

    TextView name;
}
