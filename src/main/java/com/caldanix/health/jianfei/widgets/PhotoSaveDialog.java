/*
 * Full-screen dialog that shows a remote image and lets the user copy it into the system gallery.
 * loadImage stores the URL and displays the image through ImageLoader. The save button later reads
 * that URL's cached file, decodes it, inserts it into MediaStore, requests a media scan and shows
 * a toast. A tap on the photo closes the dialog, and loadImage must run before a save because the
 * cache path comes from imageUrl.
 */
package com.caldanix.health.jianfei.widgets;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.nooice.library.util.image.ImageFileCache;
import com.nooice.library.util.image.ImageLoader;
import com.nooice.library.widgets.ToastUtils;
import com.nooice.library.widgets.photoview.OnViewTapListener;
import com.nooice.library.widgets.photoview.PhotoView;
import com.caldanix.health.jianfei.R;

import java.io.File;

public class PhotoSaveDialog extends Dialog implements View.OnClickListener,OnViewTapListener {
	private Context context;
	private PhotoView photoView;
	private Button saveButton;
	private String imageUrl;

	public PhotoSaveDialog(Context context) {
		super(context, R.style.FullWindowDialog);
		this.context = context;
		initViews();
	}

	private void initViews(){
		setContentView(R.layout.dialog_photo);
		photoView = (PhotoView) findViewById(R.id.photoView);
		photoView.setOnViewTapListener(this);
		saveButton = (Button) findViewById(R.id.saveButton);
		saveButton.setOnClickListener(this);
	}

	protected void saveToGallery(Context ctx, Bitmap bmp) {
		ContentResolver contentResolver = ctx.getContentResolver();
		// When insertImage returns null, Uri.parse throws, and the catch in onClick then skips the
		// success toast.
		String path = MediaStore.Images.Media.insertImage(contentResolver,
				bmp, "", "");
		// insertImage answers the new entry's content address (null when nothing was stored).
		ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
				.parse(path)));
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		dismiss();
	}

	public void loadImage(String imageUrl){
		this.imageUrl = imageUrl;
		ImageLoader.getInstance().display(imageUrl, photoView, R.drawable.default_photo_light);
	}

	@Override
	public void onClick(View v) {
		// Only saveButton uses this listener. When the image has no cached file, nothing is saved
		// and no toast appears.
		File file = new File(ImageFileCache.getCachePath(imageUrl, context));
		if (file.exists()) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			opts.inJustDecodeBounds = false;
			// RGB_565 uses 2 bytes per pixel instead of 4, which halves decode memory at the cost
			// of alpha.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inPurgeable = true;// 同时设置才会有效
			opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收

			Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
			try {
				saveToGallery(context, bitmap);
				ToastUtils.getInstance().show("图片已复制到系统相册");
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			// The bitmap is needed only for the insert, so it is recycled right away. decodeFile
			// may return null, hence the null check.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	@Override
	public void show() {
		super.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// After showing, the window is widened to the display's full pixel width.
		params.width = dm.widthPixels;
		this.getWindow().setAttributes(params);
	}

}
