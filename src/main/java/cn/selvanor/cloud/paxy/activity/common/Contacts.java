/*
 * Shows an address book: contact groups in an expandable list, with a local search by name or
 * number placed in a drawer at the top. initData creates the four lists and the handler, then asks
 * commonApi to fill groups and contacts for the user's type. A search keeps the contacts whose
 * name or mobile contains the text and the groups those contacts belong to, then installs a new
 * adapter over only those matches. The options submenu is built only once showMoreMenu is true.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.util.ChineseTextUtil;
import cn.selvanor.cloud.paxy.adapter.ContactsExpandableAdapter;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.simonvt.menudrawer.MenuDrawer;

public class Contacts extends BaseActivity implements View.OnClickListener, 
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

	/**
	 * 联系人列表
	 */
	ExpandableListView contactsList;

	/**
	 * 联系人Adapter
	 */
	ContactsExpandableAdapter contactsAdapter;
	
	/**
	 * 搜索框
	 */
	private EditText searchInput;
	
	/**
	 * 搜索按钮
	 */
	private Button searchButton;

	/**
	 * 是否显示更多选项
	 */
	boolean showMoreMenu;

	boolean searchActive;

	/**
	 * 联系人分组
	 */
	List groups;
	/**
	 * 联系人
	 */
	List contacts;
	/**
	 * 符合搜索条件的联系人分组
	 */
	private List matchedGroups;

	/**
	 * 符合搜索条件的联系人
	 */
	private List matchedContacts;

	/**
	 * 无数据提示
	 */
	static String noDataText(Contacts contacts) {
		// Returns the localized no-data text for the given screen.
		return contacts.getLocalText(R.string.no_data);
	}

	/**
	 * 加载联系人
	 */
	private void loadContacts() {
		showLoading();
		commonApi.loadContactGroups(groups, contacts, handler, app.user.userType);
	}

	@SuppressLint("HandlerLeak")
	@Override
	public void initData() {
		setTitleText("通讯录");
		groups = new ArrayList<HashMap<String, String>>();
		contacts = new ArrayList<HashMap<String, String>>();
		matchedGroups = new ArrayList<HashMap<String, String>>();
		matchedContacts = new ArrayList<HashMap<String, String>>();
		// Both search controls are handed to the drawer, and the drawer was attached in onCreate
		// before this runs.
		menuDrawer.setActiveView(searchInput);
		menuDrawer.setActiveView(searchButton);
		// The handler must exist before loadContacts, because loadContacts passes it to the
		// request.
		handler = new ContactsHandler(this);
		loadContacts();
		super.initData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();

		if (showMoreMenu) {
			//父子菜单
			SubMenu subMenu = menu.addSubMenu("更多操作");
			//点击查询菜单则在本地查询模糊搜索的联系人
			subMenu.add("本地查询").setOnMenuItemClickListener(new ContactsLocalSearchListener(this));
			//短信群发
			subMenu.add("短信群发").setOnMenuItemClickListener(new ContactsGroupSmsListener(this));
			//查询历史短信
			subMenu.add("查询历史短信").setOnMenuItemClickListener(new OpenSearchHistoryListener(this));

			MenuItem mi = subMenu.getItem();
			//父子菜单的图标
			mi.setIcon(R.drawable.abs__ic_more);
			//title 与 icon
			mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				hideKeyboard(searchInput);
				overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void bindListeners() {
		contactsList.setOnGroupExpandListener(this);
		contactsList.setOnGroupCollapseListener(this);
		searchButton.setOnClickListener(this);
		super.bindListeners();
	}

	@Override
	public void findViews() {
		contactsList = (ExpandableListView) findViewById(R.id.contacts_list);
		searchInput = (EditText) findViewById(R.id.et_recier_name);
		searchButton = (Button) findViewById(R.id.btn_recier);
		super.findViews();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_recier:
			matchedGroups.clear();
			matchedContacts.clear();
			//获得输入框的内容
			String name = searchInput.getText().toString().trim();
			//判断是不是汉字或者数字
			if (ChineseTextUtil.isChinese(name) || Pattern.compile("^[0-9]*$").matcher(name).matches()) {
				contactsAdapter.notifyDataSetChanged(); 
				for (int i = 0; i < contacts.size(); i++) {
					Map contact = new HashMap<String, String>();
					//获得联系人
					contact = (Map) contacts.get(i);
					//如果用户名和电话中包含搜索条件则保存联系人
					if (((String) contact.get("memberName")).contains(name) || ((String) contact.get("mobile")).contains(name)) {
						matchedContacts.add(contact);
					}
				}
				
				// Each group is added at most once, when at least one matched contact has the same
				// "groupId". Matched groups keep the order of the full groups list.
				for (int i = 0; i < groups.size(); i++) {
					Map group = new HashMap<String, String>();
					//获得联系人分组
					group = (Map) groups.get(i);
					for (int j = 0; j < matchedContacts.size(); j++) {
						Map contact = new HashMap<String, String>();
						//获得联系人
						contact = (Map) matchedContacts.get(j);
						//联系人的分组Id是否相等
						if (((String) group.get("groupId")).equals(contact.get("groupId"))) {
							//联系人分组是否包含该联系人
							if (!matchedGroups.contains(group)) {
								matchedGroups.add(group);
							}
						}
					}
				}
			} else {
				// Rejected input clears the field, empties both lists and reloads every contact
				// from the start.
				showToast("请输入长度小于15的汉字或数字");
				searchInput.setText("");
				groups.clear();
				contacts.clear();
				contactsAdapter.notifyDataSetChanged();
				loadContacts();
				// The list reloads in full; the empty search result below would replace this toast.
				break;
			}
			
			if (matchedGroups.isEmpty()) {
				handler.sendEmptyMessage(270);
			}
			// A new adapter over the matched lists replaces the full one, so contactsAdapter
			// refers to the filtered data from now on.
			contactsAdapter = new ContactsExpandableAdapter(context, matchedGroups, matchedContacts, contactsList, handler);
			contactsList.setAdapter(contactsAdapter);
			
			// Right after setAdapter every group is collapsed, so getCount equals the number of
			// groups and the loop expands each of them.
			int count = contactsList.getCount();
			for (int i = 0; i < count; i++) {
				//展开ExpandableListView的目录
				contactsList.expandGroup(i);
			}
			//查询结束后隐藏键盘
			hideKeyboard(searchInput);
			break;
		default:
			break;
		}
	}

	@SuppressLint("CommitTransaction")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		com.lidroid.xutils.ViewUtils.inject(this);
				
		// The drawer is attached and both of its layouts are set before findViews runs, because
		// the search controls and the list live in those layouts.
		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.TOP);

		menuDrawer.setContentView(R.layout.contacts);
		menuDrawer.setMenuView(R.layout.history_message_manager_view);

		// findViews has to come before initData, which uses menuDrawer together with searchInput
		// and searchButton.
		findViews();

		initData();

		bindListeners();
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		
		
	}
}
