/*
 * Callbacks for a Record that is added, removed or updated.
 */
package com.caldanix.health.jianfei.model;

public interface ItemListener {

	void onItemAdded(Record record);

	void onItemRemoved(Record record);

	void onItemUpdated(Record record);

}
