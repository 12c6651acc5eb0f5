package com.caldanix.health.jianfei.model.theme;

/**
 * ThemeManager实现的主题接口
 */
public interface ThemeSubject {

}
