package com.caldanix.health.jianfei.base;

import com.nooice.library.base.LibraryFragment;
import com.yelong.libumeng.stats.PageStats;

public abstract class BaseFragment extends LibraryFragment {
	
	protected boolean loaded = false;
	protected boolean loading = false;
	protected boolean lazyLoadEnabled = true;
	
	/**
	 * Runs loadData only when not yet loaded, not loading, lazy loading is on and the fragment is
	 * attached. Nothing here sets loaded, so loadData must set it or later calls load again.
	 */
	public void loadIfVisible(){
		if(!loaded && !loading && lazyLoadEnabled && isAdded()){
			loadData();
		}
	}
	
	protected void loadData(){}

    @Override
    public void onPause() {
        super.onPause();
        PageStats.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageStats.onFragmentResume(this);
    }

}
