/*
 * Stores app preferences in one private SharedPreferences file. getInstance creates a single
 * shared instance from the first Context it receives. Every setter writes one key with commit,
 * which saves synchronously. Getters fall back to defaults when a key is missing: theme
 * R.id.theme_green, download count "10", picture download and go-to-detail true, the other flags
 * false, picture model 0.
 */
package com.caldanix.health.jianfei.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldanix.health.jianfei.R;

public class AppSettings {

    private SharedPreferences prefs;

    /**
     * Created on the first getInstance call; Contexts passed to later calls are ignored.
     */
    private static AppSettings instance;

    private AppSettings(Context context) {
        this.prefs = context.getSharedPreferences("jiankangchangshisetting",
                Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    public void setThemeId(int themeId) {
        // commit blocks until the write finishes and returns its success, which is ignored here.
        this.prefs.edit().putInt("themeid", themeId).commit();
    }

    public void setDownCounts(String counts) {
        this.prefs.edit().putString("downcounts", counts).commit();
    }

    public void setGotoDetail(boolean open) {
        this.prefs.edit().putBoolean("gotodetail", open).commit();
    }

    public boolean isHasGuide() {
        return this.prefs.getBoolean("hasguide", false);
    }

    public void setHasGuide(boolean hasGuide) {
        this.prefs.edit().putBoolean("hasguide", hasGuide).commit();
    }

    public boolean isNightModel() {
        return this.prefs.getBoolean("nightmodel", false);
    }

    public int getThemeId() {
        // The default is a view id resource, so stored theme values are compared as resource ids.
        return this.prefs.getInt("themeid", R.id.theme_green);
    }

    public void setNightModel(boolean night) {
        this.prefs.edit().putBoolean("nightmodel", night).commit();
    }

    public int getPictureModel() {
        return this.prefs.getInt("picturemodel", 0);
    }

    public void setMobileModel(boolean mobile) {
        this.prefs.edit().putBoolean("mobilemodel", mobile).commit();
    }

    public String getDownCounts() {
        // The count is stored as a String, not an int, so callers parse it themselves.
        return this.prefs.getString("downcounts", "10");
    }

    public void setDownPictureModel(boolean downPicture) {
        this.prefs.edit().putBoolean("downpicturemodel", downPicture).commit();
    }

    public boolean isMobileModel() {
        return this.prefs.getBoolean("mobilemodel", false);
    }

    public boolean isDownPictureModel() {
        return this.prefs.getBoolean("downpicturemodel", true);
    }

    public boolean isGotoDetail() {
        return this.prefs.getBoolean("gotodetail", true);
    }

}
