/*
 * Shows one of three screens, chosen by position, which is read from arguments and replaced by
 * saved state when that holds one. Only position 2 wires a start button, which stays visible until
 * the guide is marked done. Tapping the button while the network is available starts
 * ChannelLoadTask and shows a loading dialog that the task hides when it ends.
 */
package com.caldanix.health.jianfei.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nooice.library.util.NetworkUtils;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.nooice.library.widgets.LoadingDialog;

public class TabFragment extends Fragment implements View.OnClickListener {

	private final static String KEY_POSITION = "position_key";
	/**
	 * Indexed by position, so position must be 0, 1 or 2; any other value throws in onCreateView.
	 */
	private int[] layoutIds = { R.layout.fragment_home,R.layout.fragment_sport, R.layout.fragment_start };

	private int position;
	/**
	 * Package-visible so ChannelLoadTask can hide it; a new dialog is made on each tap.
	 */
	LoadingDialog loadingDialog;

	public static TabFragment newInstance(final int index) {
		TabFragment fragment = new TabFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_POSITION, index);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// The task starts before the dialog exists, but its onPostExecute runs later on the
			// main thread, after this method returns, so the field is already set when the task
			// reads it.
			new ChannelLoadTask(this).execute();
			loadingDialog = new LoadingDialog(getActivity());
			loadingDialog.show();
		} else {
			ToastUtils.getInstance().show("网络连接失败！");
		}

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		if (args != null)
			position = args.getInt(KEY_POSITION);
		// A saved position wins over the one in arguments.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_POSITION))
			position = savedInstanceState.getInt(KEY_POSITION);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View mainView = inflater.inflate(layoutIds[position],
				container, false);

		if (position == 2) {
			Button start = (Button) mainView.findViewById(R.id.start);
			start.setOnClickListener(this);
			AppSettings settings = AppSettings.getInstance(getActivity());
			if (settings.isHasGuide()) {
				start.setVisibility(View.GONE);
			} else {
				start.setVisibility(View.VISIBLE);
			}
		}

		return mainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_POSITION, position);
	}

}
