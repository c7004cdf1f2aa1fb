/*
 * Shows the details of one roll machine, taken from the "map" extra of the launching intent.
 * onCreate sets the layout, finds the twelve text views in initViews and then fills them in
 * initData. initViews must run first, or the setText calls hit null fields. Home closes the screen
 * with a slide animation.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;

public class CMRollMachineDetail extends BaseActivity {

	private TextView tidView;
	private TextView nameView;
	private TextView styleView;
	private TextView phoneView;
	private TextView flagView;
	private TextView positionView;
	private TextView stateView;
	private TextView lastView;
	private TextView powerView;
	private TextView loginView;
	private TextView versionView;
	private TextView typesView;
	
	@Override
	public final void initViews() {
		tidView = (TextView) findViewById(R.id.tv_number);
		nameView = (TextView) findViewById(R.id.tv_name);
		styleView = (TextView) findViewById(R.id.tv_mashine_type);
		phoneView = (TextView) findViewById(R.id.tv_tel);
		flagView = (TextView) findViewById(R.id.tv_zhongduan_state);
		positionView = (TextView) findViewById(R.id.tv_mashine_weizhi);
		stateView = (TextView) findViewById(R.id.tv_lianjie_state);
		lastView = (TextView) findViewById(R.id.tv_last_duanwang);
		powerView = (TextView) findViewById(R.id.tv_dianchi_state);
		loginView = (TextView) findViewById(R.id.tv_last_lianxi);
		versionView = (TextView) findViewById(R.id.tv_mashine_version);
		typesView = (TextView) findViewById(R.id.tv_type);
		super.initViews();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void initData() {
		actionBar.setTitle(getResources().getString(R.string.att_details));
		intent = getIntent();
		if (intent != null) {
			// The "map" extra must be a HashMap of CharSequence values, as put by
			// CMRollMachineManager; if it is missing, map is null and the first get throws.
			HashMap<String, CharSequence> map = (HashMap<String, CharSequence>) intent
					.getSerializableExtra("map");
			// Each key must match the row map sent by the list screen. Those rows come from a list
			// typed with String values, so reading them as CharSequence works. A missing key gives
			// null, which TextView shows as empty text.
			tidView.setText(map.get("tid"));
			nameView.setText(map.get("displayName"));
			styleView.setText(map.get("style"));
			phoneView.setText(map.get("phone"));
			// Key and view names differ here: "tflag" fills flagView, and "last" below fills
			// lastView.
			flagView.setText(map.get("tflag"));
			positionView.setText(map.get("position"));
			stateView.setText(map.get("state"));
			lastView.setText(map.get("last"));
			powerView.setText(map.get("power"));
			loginView.setText(map.get("login"));
			versionView.setText(map.get("version"));
			typesView.setText(map.get("types"));
		}
		super.initData();
	}

	@Override
	public final void setListeners() {
		// Adds nothing, because this screen registers no listeners of its own.
		super.setListeners();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_manager_roll_mashine_detail);
		initViews();
		initData();
		// Calls super.setListeners directly. The override only delegates to it, so the effect is
		// the same.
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
