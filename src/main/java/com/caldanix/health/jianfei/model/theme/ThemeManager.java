/*
 * Process-wide singleton holding a list of ThemeListener objects; notifyThemeChanged calls each
 * registered listener in the order it was added. addListener throws NullPointerException on null
 * and ignores a listener already present, so each listener gets one call per change. Fragments
 * register when created and unregister when destroyed.
 */
package com.caldanix.health.jianfei.model.theme;

import java.util.ArrayList;

/**
 * <p>
 * ThemeManager用来向已注册的监听器广播皮肤变化
 * </p>
 * 
 */
public class ThemeManager implements ThemeSubject {

    private ThemeManager() {
        listeners = new ArrayList<ThemeListener>();
    }

    public static synchronized ThemeManager getInstance() {
	if (instance == null) {
	    synchronized (ThemeManager.class) {
		if (instance == null) {
		    instance = new ThemeManager();
		}
	    }
	}
	return instance;
    }

    public void notifyThemeChanged(int theme) {
	if (listeners != null) {
	    for (ThemeListener theListener : listeners) {
		theListener.onThemeChanged(theme);
	    }
	}
    }

    public void addListener(ThemeListener aListener) {
	if (aListener == null) {
	    throw new NullPointerException();
	}

	synchronized (listeners) {
	    if (!listeners.contains(aListener)) {
		listeners.add(aListener);
	    }
	}
    }

    public synchronized void removeListener(ThemeListener aListener) {
	listeners.remove(aListener);
    }

    /**
     * Static, yet assigned in the private constructor, which getInstance runs only once.
     */
    private static ArrayList<ThemeListener> listeners;
    private static ThemeManager instance;
}
