/*
 * Turns messages for the camera list screen into UI changes and connection steps. List-load
 * results either build the adapter or show a no-data toast. Reply 266 copies the selected device's
 * credentials into CameraConfig, registers the list as client listener and starts ConnectRunnable.
 * After that, 240 messages report the P2P state in param: only state 2 opens CameraPlay, and
 * states 3, 5, 6, 7 and 8 end the attempt with StopPPPP.
 */
package cn.selvanor.cloud.ipcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.ipcamera.adapter.CameraListAdapter;
import cn.selvanor.cloud.ipcamera.config.CameraConfig;
import cn.selvanor.cloud.ipcamera.service.BridgeService;

import object.p2pipcam.nativecaller.NativeCaller;

/**
 * @Description:摄像机列表页handler
 */
final class CameraListHandler extends Handler
{
	final CameraList cameraList;

	CameraListHandler(CameraList cameraList)
	{
		super();
		this.cameraList = cameraList;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		Bundle bundle = msg.getData();
		// A message without data gets an empty Bundle, so param reads as 0 and did as null for it.
		int param = bundle.getInt("msgparam");
		String did = bundle.getString("did");
		switch (msg.what)
		{
			// Session expiry: warns the user and clears the loading view.
			case 1:
				cameraList.showSessionExpired(cameraList.context);
				cameraList.hideLoading();
				break;
			// P2P连接状态
			case 240:
				switch (param)
				{
					case 0:
						// States 0 and 1 only mark the connection as in progress (2) and keep the
						// loading view up.
						cameraList.connectionStatus = 2;
						cameraList.showToast(cameraList.getResources().getString(R.string.pppp_status_connecting));
						break;
					case 1:
						cameraList.showToast(cameraList.getResources().getString(R.string.pppp_status_initialing));
						cameraList.connectionStatus = 2;
						break;
					case 5:
						cameraList.hideLoading();
						cameraList.showToast(cameraList.getResources().getString(R.string.pppp_status_invalid_id));
						cameraList.connectionStatus = 0;
						NativeCaller.StopPPPP(did);
						break;
					case 7:
						cameraList.hideLoading();
						cameraList.showToast(cameraList.getResources().getString(R.string.pppp_status_connect_timeout));
						cameraList.connectionStatus = 0;
						NativeCaller.StopPPPP(did);
						break;
					case 8:
						cameraList.hideLoading();
						cameraList.showToast(cameraList.getResources().getString(R.string.pppp_status_pwd_error));
						cameraList.connectionStatus = 0;
						NativeCaller.StopPPPP(did);
						break;
					case 3:
						cameraList.hideLoading();
						cameraList.showToast(cameraList.getResources().getString(R.string.pppp_status_connect_failed));
						cameraList.connectionStatus = 0;
						NativeCaller.StopPPPP(did);
						break;
					case 4:
						// State 4 resets the status but, unlike states 3, 5, 6, 7 and 8, neither
						// hides loading nor calls StopPPPP.
						cameraList.showToast(cameraList.getResources().getString(R.string.pppp_status_disconnect));
						cameraList.connectionStatus = 0;
						break;
					case 6:
						cameraList.hideLoading();
						cameraList.showToast(cameraList.getResources().getString(R.string.device_not_on_line));
						cameraList.connectionStatus = 0;
						NativeCaller.StopPPPP(did);
						break;
					case 2:
						cameraList.hideLoading();
						// Success: status becomes 1, CameraPlay is launched and system parameters
						// are requested for the connected did.
						cameraList.connectionStatus = 1;
						cameraList.intent = new Intent(cameraList.context, CameraPlay.class);
						cameraList.startActivity(cameraList.intent);
						NativeCaller.PPPPGetSystemParams(did, 4);
						break;
				}

				break;
			case 263:
				cameraList.adapter = new CameraListAdapter(cameraList.context, cameraList.deviceList);
				cameraList.listView.setAdapter(cameraList.adapter);
				cameraList.hideLoading();
				break;
			case 264:
				cameraList.showToast(cameraList.getResources().getString(R.string.no_data));
				cameraList.hideLoading();
				break;
			// 连接相机
			case 266:
				cameraList.hideLoading();
				cameraList.showLoading();
				// loadState moves from its starting 65535 to 1 here and stays 1 on later
				// connections.
				if (cameraList.loadState == 65535)
				{
					cameraList.loadState = 1;
				}
				// selectedDevice was set in CameraList.onItemClick before doQueueUp. These static
				// fields must be filled before ConnectRunnable reads them and before CameraPlay
				// reads tid and username.
				CameraConfig.username = (String) cameraList.selectedDevice.get("username");
				CameraConfig.tid = (String) cameraList.selectedDevice.get("tid");
				CameraConfig.pwd = (String) cameraList.selectedDevice.get("pwd");
				CameraConfig.id=(String)cameraList.selectedDevice.get("id");
				// Registering the listener before Init and StartPPPP lets connection-state
				// callbacks reach CameraList.onDeviceEvent and return here as 240.
				BridgeService.setIpcamClientInterface(cameraList);
				NativeCaller.Init();
				new Thread(new ConnectRunnable(cameraList)).start();
				break;
			case 267:
				cameraList.hideLoading();
				// The queue refused the request because the connection limit is reached.
				cameraList.showToast("已超过连接人数,请稍后再试");
				break;
		}
	}

}
