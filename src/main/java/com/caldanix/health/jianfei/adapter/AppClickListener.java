package com.caldanix.health.jianfei.adapter;

import android.view.View;

import com.nooice.library.util.download.DownloadTask;
import com.caldanix.health.jianfei.model.ViewConfig;

/**
 * Handles a tap on one row's install button: in state 1 (download) or 4 (failed) it starts the
 * row's download task, whose listener then shows the progress.
 */
class AppClickListener implements View.OnClickListener {
    private final ViewConfig app;

    AppClickListener(ViewConfig app) {
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        if (app.getCount() == 1 || app.getCount() == 4) {
            ((DownloadTask) app.getListener()).start();
        }
    }
}
