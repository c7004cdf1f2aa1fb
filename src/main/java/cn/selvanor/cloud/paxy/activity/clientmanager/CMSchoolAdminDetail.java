/*
 * Shows one school administrator's details from the "map" extra sent by CMSchoolAdmin. onCreate
 * sets the layout, finds the six text views, and then fills them from the map, so initViews must
 * come first. Home closes the screen with a slide animation.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;

public class CMSchoolAdminDetail extends BaseActivity {

	private TextView schoolView;
	private TextView nameView;
	private TextView numberView;
	private TextView typeView;
	private TextView sexView;
	private TextView phoneView;

	@Override
	public final void initViews() {
		schoolView = (TextView) findViewById(R.id.tv_school);
		nameView = (TextView) findViewById(R.id.tv_name);
		numberView = (TextView) findViewById(R.id.tv_number);
		typeView = (TextView) findViewById(R.id.tv_type);
		sexView = (TextView) findViewById(R.id.tv_sex);
		phoneView = (TextView) findViewById(R.id.tv_tel);
		super.initViews();
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void initData() {
		actionBar.setTitle(getResources().getString(R.string.admin_details));
		intent = getIntent();
		if (intent != null) {
			// The "map" extra must hold CharSequence values; if it is missing, map is null and
			// the gets below throw.
			HashMap<String, CharSequence> map = (HashMap<String, CharSequence>) intent
					.getSerializableExtra("map");
			// Keys must match the row map CMSchoolAdmin passes. "groupName" fills the type view
			// and "jobNum" fills the number view. A key that is absent gives null, which shows as
			// empty text.
			schoolView.setText(map.get("adminSchool"));
			nameView.setText(map.get("adminName"));
			numberView.setText(map.get("jobNum"));
			typeView.setText(map.get("groupName"));
			sexView.setText(map.get("sex"));
			phoneView.setText(map.get("phone"));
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
		setContentView(R.layout.client_manager_school_admin_detail);
		initViews();
		initData();
		// Goes straight to super.setListeners. The override only delegates, so nothing changes.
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
