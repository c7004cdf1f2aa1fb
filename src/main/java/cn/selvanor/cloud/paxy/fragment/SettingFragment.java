/*
 * Shows the settings page, made of four rows that each start their own settings activity.
 * onActivityCreated looks the rows up in the activity's view tree and calls fillViews. fillViews
 * reports the title and page id to the inherited listener, then registers this fragment as the
 * click handler for all four rows. onClick starts the activity that matches the tapped row's id.
 */
package cn.selvanor.cloud.paxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import br.com.dina.ui.widget.UITableView.ClickListener;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.AboutActivity;
import cn.selvanor.cloud.common.activity.AssistantSetting;
import cn.selvanor.cloud.common.activity.NotifycationSetting;
import cn.selvanor.cloud.common.activity.SafeSetting;

import java.io.Serializable;

public class SettingFragment extends BaseFragment implements View.OnClickListener,ClickListener, Serializable {
	
	/**
	 * Package-private row views that stay null until onActivityCreated binds them.
	 */
	RelativeLayout notifySettingView;
	RelativeLayout assistantSettingView;
	RelativeLayout safeSettingView;
	RelativeLayout aboutUsView;
	/**
	 * Set to false once the view is destroyed, so listener.onIndexChanged runs only for the first
	 * view built.
	 */
	private boolean active = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return container == null ? null : inflater.inflate(R.layout.setting, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		notifySettingView = (RelativeLayout) getActivity().findViewById(R.id.notify_setting);
		assistantSettingView = (RelativeLayout) getActivity().findViewById(R.id.assistant_setting);
		safeSettingView = (RelativeLayout) getActivity().findViewById(R.id.safe_setting);
		aboutUsView = (RelativeLayout) getActivity().findViewById(R.id.about_us);
		// fillViews runs before the click listeners are attached, and on every rebuild of the
		// view.
		this.fillViews();
		//listener
		notifySettingView.setOnClickListener(this);
		assistantSettingView.setOnClickListener(this);
		safeSettingView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notify_setting:
			// intent is not declared in this class, so it is the inherited field, overwritten on
			// every tap.
			intent = new Intent(getActivity(), NotifycationSetting.class);
			getActivity().startActivity(intent);			
			break;
		case R.id.assistant_setting:
			intent = new Intent(getActivity(), AssistantSetting.class);
			getActivity().startActivity(intent);
			break;
		case R.id.safe_setting:
			intent = new Intent(getActivity(), SafeSetting.class);
			getActivity().startActivity(intent);
			break;
		case R.id.about_us:
			intent = new Intent(getActivity(), AboutActivity.class);
			getActivity().startActivity(intent);
			break;		
		// Ids other than the four rows are ignored.
		default:
			break;
		}
	}
	
	@Override
	public final void fillViews() {
		// Title and page id are reported every time fillViews runs, while onIndexChanged below is
		// not.
		listener.onTitleChanged("设置");
		listener.onPageSelected(10005);
		// 仅在视图首次创建时执行
		if(active){
			listener.onIndexChanged(10005);
		}
	}
	
	public void onResume() {
		super.onResume();
	};
	
	public void onDestroyView() {
		// The flag is cleared before the base class tears down, so any view rebuilt later skips
		// onIndexChanged.
		active = false;
		super.onDestroyView();
	} 

	@Override
	public void onClick(int index) {
		
	}

}
