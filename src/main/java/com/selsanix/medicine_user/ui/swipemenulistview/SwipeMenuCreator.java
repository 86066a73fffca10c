/*
 * One-method callback interface; an implementation is handed a SwipeMenu through create.
 */
package com.selsanix.medicine_user.ui.swipemenulistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
