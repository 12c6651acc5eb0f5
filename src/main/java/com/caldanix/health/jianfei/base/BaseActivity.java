/*
 * Base for the app's activities: each instance registers with the application in onCreate and
 * calls removeLastActivity in finish, and page resume and pause are reported to PageStats. A
 * gesture helper is built lazily by setGestureEnabled(true). Once it exists, findViewById also
 * searches its views and onPostCreate forwards to it.
 */
package com.caldanix.health.jianfei.base;

import android.os.Bundle;
import android.view.View;

import com.nooice.library.base.LibraryActivity;
import com.nooice.library.widgets.gesture.GestureActivityHelper;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.app.RKApplication;
import com.yelong.libumeng.stats.PageStats;

public abstract class BaseActivity extends LibraryActivity {
    
    private GestureActivityHelper gestureHelper;
    /**
     * Only true has an effect. The first call builds the helper and runs onActivityCreate once,
     * and later calls just enable its gesture layout again.
     */
    public void setGestureEnabled(boolean enable){
        if(enable){
            if (gestureHelper == null) {
                gestureHelper = new GestureActivityHelper(this);
                gestureHelper.onActivityCreate();
            }
             gestureHelper.getGestureLayout().setEnableGesture(enable);
        }
    }
    
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // The helper is searched only when the activity's own lookup returns null and a helper
        // exists.
        if (view == null && gestureHelper != null)
            return gestureHelper.findViewById(id);
        return view;
    }

    @Override
    public void finish() {
        ((RKApplication) getApplication()).removeLastActivity();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((RKApplication)getApplication()).addActivity(this);

        // 应用主题样式资源
        setTheme(R.style.AppTheme);

    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStats.onActivityPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
            // The helper gets onPostCreate only if setGestureEnabled(true) ran before this point,
            // for example in a subclass's onCreate.
            if (gestureHelper != null) {
                gestureHelper.onPostCreate();
            }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 友盟，页面跟踪，在onResume中调用
        PageStats.onActivityResume(this);
    }

}
