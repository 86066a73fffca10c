/*
 * Base adapter whose rows all allow swiping unless a subclass overrides getSwipEnableByPosition.
 */
package com.selsanix.medicine_user.ui.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
