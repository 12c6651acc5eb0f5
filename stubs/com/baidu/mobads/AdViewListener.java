// Stands in for Baidu's ad view listener: told when the ad view has no ad to show.
package com.baidu.mobads;

public interface AdViewListener {
	void onAdFailed(String reason);
}
