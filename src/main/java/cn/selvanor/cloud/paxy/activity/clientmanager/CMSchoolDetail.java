/*
 * Shows one school's details from the "map" extra of the launching intent. onCreate sets the
 * layout, finds the nine text views in initViews and then fills them in initData. That order must
 * hold, or setText hits null fields. Home closes the screen with a slide animation.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;

public class CMSchoolDetail extends BaseActivity {

	private TextView areaView;
	private TextView schoolNameView;
	private TextView schoolTypeView;
	private TextView smsTelView;
	private TextView managerView;
	private TextView schoolTelView;
	private TextView telecomManagerView;
	private TextView stateView;
	private TextView checkModeView;

	@Override
	public final void initViews() {
		areaView = (TextView) findViewById(R.id.tv_area);
		schoolNameView = (TextView) findViewById(R.id.tv_school_name);
		schoolTypeView = (TextView) findViewById(R.id.tv_school_type);
		smsTelView = (TextView) findViewById(R.id.tv_smsTel);
		managerView = (TextView) findViewById(R.id.tv_school_manager);
		schoolTelView = (TextView) findViewById(R.id.tv_schoolTel);
		telecomManagerView = (TextView) findViewById(R.id.tv_telecom_manager);
		stateView = (TextView) findViewById(R.id.tv_state);
		checkModeView = (TextView) findViewById(R.id.tv_check_mode);
		super.initViews();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void initData() {
		actionBar.setTitle(getResources().getString(R.string.school_details));
		intent = getIntent();
		if (intent != null) {
			// The cast is unchecked. A map whose values are not CharSequence fails only when a
			// value is passed to setText, with a ClassCastException at that call.
			HashMap<String, CharSequence> map = (HashMap<String, CharSequence>) intent
					.getSerializableExtra("map");
			// If the extra is missing, map is null and this first get throws; absent keys give
			// empty text.
			areaView.setText(map.get("area"));
			// Each view takes the value stored under its key, and "jxtState" fills stateView.
			// Renaming a key on the sending side means changing it here too.
			schoolNameView.setText(map.get("schoolName"));
			schoolTypeView.setText(map.get("schoolType"));
			smsTelView.setText(map.get("smsTel"));
			managerView.setText(map.get("schoolManager"));
			schoolTelView.setText(map.get("schoolTel"));
			telecomManagerView.setText(map.get("telecomManager"));
			stateView.setText(map.get("jxtState"));
			checkModeView.setText(map.get("checkMode"));
		}
		super.initData();
	}

	@Override
	public final void setListeners() {
		// Only delegates, because this screen registers no listeners of its own.
		super.setListeners();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_manager_school_detail);
		initViews();
		initData();
		// Calls super.setListeners directly. The override above only delegates to it, so the
		// effect is the same.
		super.setListeners();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.new_push_left_in,
					R.anim.new_push_left_out);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
