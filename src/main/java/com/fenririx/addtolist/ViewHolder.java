/*
 * Caches a grid cell's TextView so recycled views skip the lookup.
 */
package com.fenririx.addtolist;

import android.widget.TextView;

class ViewHolder {
    TextView name;
  
}
