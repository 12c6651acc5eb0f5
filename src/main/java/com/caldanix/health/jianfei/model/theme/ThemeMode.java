/*
 * Int values compared with the theme passed to onThemeChanged.
 */
package com.caldanix.health.jianfei.model.theme;

/**
 * 日间/夜间主题模式常量
 */
public class ThemeMode {

    public static int DAY = 1;
    public static int NIGHT = 2;

}
