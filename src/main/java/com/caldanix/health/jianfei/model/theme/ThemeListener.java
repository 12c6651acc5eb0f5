/*
 * ThemeManager.notifyThemeChanged passes its int argument unchanged to each listener.
 */
package com.caldanix.health.jianfei.model.theme;

/**
 * ThemeListener接口定义ThemeManager的监听器在主题发生变化时必须实施的方法。
 * 
 */
public interface ThemeListener {
    
    public void onThemeChanged(int newTheme);

}
