/*
 * Shows the user's cameras in a list and starts a connection to the one tapped. initData shows a
 * loading view and passes deviceList and a CameraListHandler to commonImplement.getCameraList, and
 * the handler later wraps that same list in a CameraListAdapter. A tap stores the row's map in
 * selectedDevice and calls doQueueUp, whose reply the handler turns into a P2P connection attempt.
 * BridgeService device callbacks come in through onDeviceEvent and go to the same handler, which
 * updates connectionStatus and opens CameraPlay on success.
 */
package cn.selvanor.cloud.ipcamera.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.ipcamera.adapter.CameraListAdapter;
import cn.selvanor.cloud.ipcamera.service.AddCameraListener;
import cn.selvanor.cloud.ipcamera.service.BridgeService;
import cn.selvanor.cloud.ipcamera.service.CameraClientListener;

import com.lidroid.xutils.ViewUtils;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description:摄像头列表
 */
public class CameraList extends BaseActivity implements AdapterView.OnItemClickListener, CameraClientListener, AddCameraListener
{
	@com.lidroid.xutils.view.annotation.ViewInject(R.id.listview)
	PullToRefreshListView listView;

	private int refreshMode = 1;

	// 连接相机的状态，0：未连接，1：连接成功，2：正在连接
	int connectionStatus = 0;
	/**
	 * Each row is a map, and this screen, its handler and the adapter read the keys "id",
	 * "connectTime", "username", "tid", "pwd", "displayName" and "tflag".
	 */
	List deviceList;
	Map selectedDevice;
	/**
	 * Starts at 65535; the handler's case 266 sets it to 1 only while it still holds that starting
	 * value.
	 */
	int loadState = 65535;
	CameraListAdapter adapter;

	@SuppressLint("HandlerLeak")
	@Override
	public final void initData()
	{
		setTitleText("摄像机列表");
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		deviceList = new ArrayList();
		// The handler is created here, on the thread running onCreate, so each message posted to
		// it, device callbacks included, is handled on that thread.
		handler = new CameraListHandler(this);
		showLoading();
		commonImplement.getCameraList(deviceList, handler, app.user.userType);
		super.initData();
	}

	@Override
	public final void onDeviceEvent(String did, int msgType, int param)
	{
		Bundle bundle = new Bundle();
		// Turns the callback into a Message whose what is the event type and whose data carries
		// "msgparam" and "did", the keys CameraListHandler reads.
		Message msg = handler.obtainMessage();
		msg.what = msgType;
		bundle.putInt("msgparam", param);
		bundle.putString("did", did);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		menu.clear();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void initListeners()
	{
		BridgeService.setAddCameraInterface(this);
		listView.setOnItemClickListener(this);
		super.initListeners();
	}

	@Override
	public final void initState()
	{
		super.initState();
	}

	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_list);
		// Injection must come after setContentView so the annotated listView can be found, and
		// before initData, which uses listView.
		ViewUtils.inject(this);
		super.initState();
		initData();
		initListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The list position is reduced by one before indexing, so position 1 selects deviceList
		// entry 0.
		selectedDevice = ((Map) deviceList.get(position - 1));
		showLoading();
		commonImplement.doQueueUp(handler, (String) selectedDevice.get("id"), (String) selectedDevice.get("connectTime"), userId);
	}

	@Override
	protected void onDestroy()
	{
		connectionStatus = 0;
		super.onDestroy();
	}
}
