/*
 * Lets the signed-in user change the avatar and nickname and log out. A new avatar comes from the
 * gallery (request 11) or from the camera (request 10) followed by a crop (request 101). Either
 * way it ends as tempCropPhoto.jpg in the cache directory, is shown at once, and is copied into
 * the image cache under a name derived from user.label. Edits stay local until back is pressed,
 * when saveProfile uploads them and updates UserDao. Logout clears the session, returns to
 * HomeActivity and starts a background sync upload.
 */
package com.caldanix.health.jianfei.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.LoadState;
import com.nooice.library.util.BitmapUtils;
import com.nooice.library.util.FileUtils;
import com.nooice.library.util.HashUtils;
import com.nooice.library.util.NetworkUtils;
import com.nooice.library.util.StringUtils;
import com.nooice.library.util.image.ImageLoader;
import com.nooice.library.widgets.RKCircleImageView;
import com.nooice.library.widgets.ToastUtils;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.UserDao;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.UserSession;
import com.caldanix.health.jianfei.widgets.ActionSheet;
import com.caldanix.health.jianfei.widgets.ActionSheetListener;
import com.caldanix.health.jianfei.widgets.InputPopup;
import com.caldanix.health.jianfei.widgets.InputSubmitListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心界面，编辑用户信息，同步用户信息，退出登录
 */
public class UserActivity extends BaseActivity implements View.OnClickListener, ActionSheetListener, InputSubmitListener{

	/**
	 * initViews reads user.label and user.group without a null check, so this screen needs a
	 * signed-in user.
	 */
	Record user;
	private RKCircleImageView avatarView;
	private TextView nicknameText;
	/**
	 * Set only by results 11 and 101, and decides whether saveProfile attaches the cropped photo
	 * file.
	 */
	private boolean avatarChanged = false;
	private ActionSheet avatarPopup;
	private InputPopup nicknameDialog;
	private View rootView;
	private RKApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.layout_userinfos);
		setGestureEnabled(true);
		loadUser();
		initViews();
	}
	
	private void loadUser(){
		app = (RKApplication) getApplication();
		user = app.getCurrentUser();
	}
	
	/**
	 * Returns null when the stream can't be opened, since the IOException is only printed. It also
	 * returns null when decodeStream can't read the data.
	 */
	private Bitmap decodeUri(Uri selectedImage) {
		Bitmap photoBmp = null;
		try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
			photoBmp = BitmapFactory.decodeStream(in);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return photoBmp;
	}

	/**
	 * The cache name is the hash of user.label plus the extension after its last dot, so a label
	 * ending in ".jpg" gives the hash followed by ".jpg". A label with no dot makes substring(-1)
	 * throw, and the catch below then skips the copy.
	 */
	private void cacheAvatar(File source) {
		try {
			String url = user.label;
			String name = HashUtils.hash(url);
			String ext = url.substring(url.lastIndexOf("."));
			name = name + ext;
			final File f = FileUtils.getFile(this, name, "imagesCache", true);
			// An existing file is deleted and recreated so the copy always starts from an empty
			// file.
			if (!f.exists()) {
				f.createNewFile();
			} else {
				f.delete();
				f.createNewFile();
			}
			InputStream is = new FileInputStream(source);
			FileOutputStream fos = new FileOutputStream(f);
			byte[] buffer = new byte[1444];
			int length;
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			fos.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both the title bar's back button and the system back key go through here, so edits are saved
	 * before the screen closes.
	 */
	@Override
	public void onBackPressed() {
		saveProfile();
		finish();
	}

	private void initViews() {
		rootView = findViewById(R.id.root_view);
		Button backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setText("返回");
		Drawable iconDrawable = getResources().getDrawable(
				R.drawable.icon_back);
		backBtn.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null,
				null, null);
		backBtn.setOnClickListener(this);

		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		txtTitle.setText("个人中心");

		avatarView = (RKCircleImageView) findViewById(R.id.img_avatar);
		nicknameText = (TextView) findViewById(R.id.etxt_nickname);
		ImageLoader.getInstance().display(user.label, avatarView, R.drawable.default_usericon);
		// With an empty nickname, the layout's own text stays in the field.
		if (!StringUtils.isEmpty(user.group)) {
			nicknameText.setText(user.group);
		}
		findViewById(R.id.ll_avatar).setOnClickListener(this);
		findViewById(R.id.rl_nickname).setOnClickListener(this);
		findViewById(R.id.btn_logout).setOnClickListener(this);
	}

	/**
	 * If user.group is null, equals returns false, so any shown text counts as a change.
	 */
	private boolean hasChanges() {
		return avatarChanged
				|| !nicknameText.getText().toString().equals(user.group);
	}

	/**
	 * user.group takes the new nickname before the request is built, so the upload, the UserDao
	 * update and the notification all use the new value.
	 */
	private void saveProfile() {
		if (hasChanges()) {
			user.group = nicknameText.getText().toString();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("m", "setuserinfo");
			params.put("userid", user.key);
			params.put("nickname", user.group);
			HashMap files = new HashMap();
			if (avatarChanged) {
				files.put("usericon",
						FileUtils.getCacheDirectory(UserActivity.this) + "/tempCropPhoto.jpg");
			}
			uploadFiles(params, files);
			UserDao.updateNickname(user.value, user.group);
			app.notifyUserUpdated();
		}
	}

	/**
	 * The camera writes the full photo to tempPhoto.jpg on external storage. Result 10 then sends
	 * that file to the cropper.
	 */
	private void openCamera() {
		File tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
				"tempPhoto.jpg");
		Uri tempPhotoUri = Uri.fromFile(tempPhotoFile);
		Intent cameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
		startActivityForResult(cameraIntent, 10);
	}

	/**
	 * Asks the picker for a square 150 by 150 crop returned in the result. Result 11 reads it from
	 * the returned Uri, or from the "data" extra when that fails.
	 */
	private void openGallery() {
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 11);
	}

	/**
	 * The action sheet and the input popup are built on first use and reused afterwards.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		case R.id.ll_avatar:
			if (avatarPopup == null) {
				avatarPopup = new ActionSheet(this, rootView);
				avatarPopup.addButtons("相册", "拍照");
				avatarPopup.setListener(this);
			}
			avatarPopup.show();
			break;

		case R.id.rl_nickname:
			if (nicknameDialog == null) {
				nicknameDialog = new InputPopup(this, rootView);
				// Limits nicknames to 11 characters.
				nicknameDialog.setMaxLength(11);
				nicknameDialog.setHint("请输入您的新昵称");
				nicknameDialog.setListener(this);
			}
			// The popup is refilled on every open, so it always starts from the nickname currently
			// shown.
			nicknameDialog.setText(nicknameText.getText().toString());
			nicknameDialog.show();
			break;

		case R.id.btn_logout:
			// The user and the session are cleared before HomeActivity starts, and auto login is
			// turned off.
			app.setUser(null);
			UserSession session = UserSession.getInstance(this);
			session.setUsername("");
			session.setAutoLogin(false);
			app.finishOtherActivities();
			startActivity(new Intent(UserActivity.this, HomeActivity.class));
			overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
			finish();
			// The sync upload runs on a background thread after this screen finishes. Offline,
			// it is skipped and a failure toast is shown.
			if (NetworkUtils.isNetworkAvailable(this)) {
				uploadSyncData();
			} else {
				ToastUtils.getInstance().show("同步失败");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * SyncUploadTask gets this activity and runs on its own thread, off the UI thread.
	 */
	private void uploadSyncData() {
		Thread syncThread = new Thread(new SyncUploadTask(this));
		syncThread.start();
	}

	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED is handled, including custom result codes.
		if(resultCode != Activity.RESULT_CANCELED) 
		{
			switch(requestCode){
			// Camera done: the cropper reads tempPhoto.jpg and writes into the cache file rather
			// than returning data. Nothing happens without external storage.
			case 10:
				if (FileUtils.hasExternalStorage()) {
					try {
						File tempPhotoFile = new File(
								Environment.getExternalStorageDirectory(),
								"tempPhoto.jpg");
						Uri photoUri = Uri.fromFile(tempPhotoFile);
						Intent intent = new Intent("com.android.camera.action.CROP");
						intent.setDataAndType(photoUri, "image/*");
						intent.putExtra("crop", "true");
						intent.putExtra("aspectX", 1);
						intent.putExtra("aspectY", 1);
						intent.putExtra("outputX", 150);
						intent.putExtra("outputY", 150);
						intent.putExtra("scale", true);
						File tempCropPhotoFile = new File(
								FileUtils.getCacheDirectory(UserActivity.this),
								"tempCropPhoto.jpg");
						Uri output = Uri.fromFile(tempCropPhotoFile);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
						intent.putExtra("return-data", false);
						intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
						intent.putExtra("noFaceDetection", true);
						startActivityForResult(intent, 101);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Gallery done. Any exception while opening or decoding the returned Uri falls back to
			// the bitmap in the "data" extra. Both paths save that bitmap as tempCropPhoto.jpg and
			// show it.
			case 11:
				if(data != null){
					try (InputStream in = getContentResolver().openInputStream(data.getData())) {
						Bitmap photo = BitmapFactory.decodeStream(in);
						BitmapUtils.saveBitmap(this, photo, "tempCropPhoto.jpg", null, false);
						avatarView.setImageBitmap(photo);
					} catch (Exception e) {
						Bitmap photo = data.getParcelableExtra("data");
						BitmapUtils.saveBitmap(this, photo, "tempCropPhoto.jpg", null, false);
						avatarView.setImageBitmap(photo);
					}
					avatarChanged = true;
					// The loader's entry for user.label is cleared, and the new photo is written
					// under the file name derived from that same URL.
					ImageLoader.getInstance().clearCache(user.label);
					File photoFile = new File(FileUtils.getCacheDirectory(UserActivity.this),
							"tempCropPhoto.jpg");
					cacheAvatar(photoFile);
				}
				break;
			// Crop done. The cropped file is decoded and cached like a gallery pick, then the
			// uncropped camera photo is deleted.
			case 101:
				File tempCropPhotoFile = new File(
						FileUtils.getCacheDirectory(UserActivity.this),
						"tempCropPhoto.jpg");
				Uri cropUri = Uri.fromFile(tempCropPhotoFile);
				Bitmap photo = decodeUri(cropUri);
				avatarView.setImageBitmap(photo);
				avatarChanged = true;
				ImageLoader.getInstance().clearCache(user.label);
				cacheAvatar(tempCropPhotoFile);
				File tempPhotoFile = new File(
						Environment.getExternalStorageDirectory(), "tempPhoto.jpg");
				tempPhotoFile.delete();
				break;
			default:
				break;
			}
		} 
	} 

	/**
	 * Only request code 1 is checked. A negative status shows a failure toast, and other replies
	 * or failed loads pass silently.
	 */
	@Override
	public void onResponse(HttpResult response) {
		if (response.getRequestCode() == 1) {
			if (response.getState() == LoadState.SUCCESS) {
				try {
					JSONObject jsonObject = new JSONObject(response.getContent());
					int status = jsonObject.getInt("status");
					if (status < 0) {
						ToastUtils.getInstance().show("同步失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Position 1 opens the gallery and position 2 the camera, matching the order of the buttons
	 * added in onClick.
	 */
	@Override
	public void onItemClick(ActionSheet actionSheet, int position) {
		if (position == 1) {
			openGallery();
		} else if (position == 2) {
			openCamera();
		}
	}

	/**
	 * Empty input is ignored. A new nickname only changes the field and is saved when the user
	 * goes back.
	 */
	@Override
	public void onSubmit(InputPopup popup, String input) {
		if(!StringUtils.isEmpty(input)) {
			nicknameText.setText(input);
		}
	}

}
