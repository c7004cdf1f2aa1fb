/*
 * Holds a row's name and state views, kept in the row view's tag by CameraListAdapter.
 */
package cn.selvanor.cloud.ipcamera.adapter;

import android.widget.TextView;

/**
 * @Description:摄像机列表item视图控制器
 */
final class CameraListViewHolder
{
	public TextView nameView;
	public TextView stateView;
}
