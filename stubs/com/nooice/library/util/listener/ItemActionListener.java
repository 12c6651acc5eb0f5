// Stand-in for the app's base library (com.nooice.library): action attached to a list item.
package com.nooice.library.util.listener;

public interface ItemActionListener {
	/** True once the item's work (a download) is complete. */
	boolean isReady();
}
