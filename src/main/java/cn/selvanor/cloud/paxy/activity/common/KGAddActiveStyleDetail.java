/*
 * Adds one photo with a title and text to an activity album. Tapping the picture view opens a
 * PopMenu whose camera, gallery and cancel buttons call back into onClick; a camera shot is
 * written to capturePath and comes back with request code 1, and a gallery pick comes back with
 * code 0. onActivityResult decodes the image, shows a thumbnail and the progress bar, and uploads
 * it at once for the activityId and directoryId taken from the intent. submit then sends the text
 * fields with uploadedImageUrl, and refuses while that value is null or empty.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.util.BitmapUtil;
import cn.selvanor.cloud.common.util.DateUtil;
import cn.selvanor.cloud.common.util.ImageUtil;
import cn.selvanor.cloud.common.widget.PopMenu;
import cn.selvanor.cloud.paxy.storage.StoragePaths;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class KGAddActiveStyleDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * 创建<b>String</b>变量capturePath标识拍照时图片存放路径
	 */
	private String capturePath;
	/**
	 * 创建PopMenu变量popMenu实现弹出菜单
	 */
	private PopMenu popMenu = null;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.iv_pic)
	ImageView imageView;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.et_content)
	EditText contentEdit;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.et_title)
	EditText titleEdit;
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.progress)
	ProgressBar progressBar;
	/**
	 * Must be non-empty before submit sends anything; this class never assigns it.
	 */
	String uploadedImageUrl;
	String activityId;
	String directoryId;

	/**
	 * 提交相片信息，需先上传图片
	 */
	static void submit(KGAddActiveStyleDetail detail) {
		// A null or empty uploadedImageUrl only shows a toast; otherwise the trimmed title and
		// content go out with both ids and the URL.
		if (detail.uploadedImageUrl != null && !"".equals(detail.uploadedImageUrl)) {
			detail.showLoading();
			String title = detail.titleEdit.getText().toString().trim();
			String content = detail.contentEdit.getText().toString().trim();
			detail.commonApi.uploadMaterial(detail.handler, "addActivityInfo", title, content,
					detail.activityId, detail.directoryId, detail.uploadedImageUrl);
		} else {
			detail.showToast("请先上传图片");
		}
	}

	/**
	 * 加载数据
	 */
	@SuppressLint("HandlerLeak")
	@Override
	public final void initData() {
		intent = getIntent();
		// Without an intent both ids stay null.
		if(intent !=null){
			activityId = intent.getStringExtra("activityId");
			directoryId = intent.getStringExtra("directoryId");
		}
		setTitleText("添加活动相片");
		handler = new AddActiveStyleDetailHandler(this);
		super.initData();
	}

	/**
	 * 监听事件
	 */
	@Override
	public final void setupListeners() {
		imageView.setOnClickListener(this);
		super.setupListeners();
	}

	/**
	 * ActionBar重写
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		menu.add(getResources().getString(R.string.submit)).setIcon(R.drawable.ic_commit)
				.setOnMenuItemClickListener(new AddActiveStyleDetailSubmitListener(this))
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 返回
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			hideKeyboard(contentEdit);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 初始化View对象
	 */
	@Override
	public final void initViews() {
		super.initViews();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 结果码为成功时
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK is handled; the request code tells a camera shot (1) from a gallery
			// pick (0).
			switch (requestCode) {

			case 1:// 拍照获取相册
				// The camera wrote the full image to capturePath, which onClick set before
				// starting the camera, so that field must still hold the same path here.
				int degree = BitmapUtil.readDegree(capturePath);// 图片旋转角度
				Bitmap bm = BitmapUtil.decodeFileScaled(capturePath);// 获取图片

				Matrix matrix = new Matrix();
				// The angle from readDegree is applied through a Matrix; with 90 degrees a 400x300
				// bitmap comes out 300x400.
				matrix.postRotate(degree);
				Bitmap rotated = Bitmap.createBitmap(bm, 0, 0,
						bm.getWidth(), bm.getHeight(), matrix, true);

				imageView.setImageBitmap(ImageUtil.createThumbnail(rotated));

				progressBar.setVisibility(View.VISIBLE);
				InputStream stream = BitmapUtil.bitmapToStream(rotated);
				String fileName = DateUtil.formatDatePattern(new Date(),
						"yyyyMMddhhmmss") + ".jpg";
				// The stream is handed to uploadImage, and the stream is closed and the rotated
				// bitmap recycled as soon as the call returns.
				commonApi.uploadImage(handler, "uploadActivityImage", activityId,directoryId, stream, fileName);
				if (!rotated.isRecycled()&& rotated != null) {
					rotated.recycle();
				}
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;

			case 0:// 本地获取相册
				Uri uri = data.getData();
				// The picked URI is looked up in MediaStore for its file path, and the first row
				// is read.
				Cursor c = managedQuery(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
				int columnIndex = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
				c.moveToFirst();
				// 得到图片的路径
				String imagePath = c.getString(columnIndex);
				Bitmap bmp = BitmapUtil.decodeFileScaled(imagePath);// 获取图片

				imageView.setImageBitmap(ImageUtil.createThumbnail(bmp));

				progressBar.setVisibility(View.VISIBLE);
				stream = BitmapUtil.bitmapToStream(bmp);
				fileName = DateUtil.formatDatePattern(new Date(),
						"yyyyMMddhhmmss") + ".jpg";
				commonApi.uploadImage(handler, "uploadActivityImage",activityId,directoryId, stream, fileName);
				if (!bmp.isRecycled() && bmp != null) {
					bmp.recycle();
				}
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				break;

			default:
				break;

			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pic:
			hideKeyboard(contentEdit);
			// A fresh PopMenu is made on each tap, and this activity listens to its three buttons,
			// so their clicks come back to this same method.
			popMenu = new PopMenu(context);
			View inflatedView = popMenu.getContentView();
			inflatedView.findViewById(R.id.btn_pic).setOnClickListener(this);
			inflatedView.findViewById(R.id.btn_select).setOnClickListener(this);
			inflatedView.findViewById(R.id.btn_cancel).setOnClickListener(this);
			popMenu.showAt(v);
			break;
		case R.id.btn_pic:// 拍照
			// Photos go under a folder per activityId, created with its parents if missing.
			File file = new File(StoragePaths.activeStyleUploadDir+activityId+"/");
			if(!file.exists()){
				file.mkdirs();
			}
			capturePath = StoragePaths.activeStyleUploadDir + activityId +"/"+ DateUtil.formatDatePattern(new Date(), "yyyyMMddhhmmss")+".jpg";
			File f = new File(capturePath);
			// An existing file at the path is deleted, and otherwise an empty one is created;
			// either way the camera writes the image there through EXTRA_OUTPUT.
			if (f.exists()) {
				f.delete();
			} else {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 启动系统相机
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));// 传递路径
			// Request code 1 sends the result to the camera branch of onActivityResult.
			startActivityForResult(intent, 1);
			popMenu.dismissPopup();
			break;
		case R.id.btn_select:// 从相册选择
			openImagePicker();
			popMenu.dismissPopup();
			break;
		case R.id.btn_cancel:
			popMenu.dismissPopup();
			break;

		default:
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.kg_add_active_style_detail);
		// Fills the @ViewInject fields, so it must follow setContentView and come before
		// setupListeners attaches to imageView.
		com.lidroid.xutils.ViewUtils.inject(this);
		super.initViews();
		initData();
		setupListeners();
	}
}
