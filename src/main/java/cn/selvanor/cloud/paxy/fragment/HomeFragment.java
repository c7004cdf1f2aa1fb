/*
 * Builds the home screen's grid of feature tiles from the signed-in user's type and opens the
 * activity tied to a tile. onActivityCreated finds the grid and calls fillViews. fillViews picks
 * parallel label, icon and Intent arrays for that user type and turns them into the items list,
 * which it hands to a new GridAdapter. onItemClick and onStatus both read items by index, so they
 * only work after fillViews has run. An unrecognised user type gives an empty grid, and any click
 * index then throws.
 */
package cn.selvanor.cloud.paxy.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.ipcamera.activity.CameraList;
import cn.selvanor.cloud.paxy.adapter.GridAdapter;
import cn.selvanor.cloud.paxy.activity.classteacher.CTAttendanceRecord;
import cn.selvanor.cloud.paxy.activity.classteacher.CTLeaveList;
import cn.selvanor.cloud.paxy.activity.classteacher.CTStudentInfo;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMAccountManager;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMRollMachineManager;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMSchoolAdmin;
import cn.selvanor.cloud.paxy.activity.clientmanager.CMSchoolManager;
import cn.selvanor.cloud.paxy.activity.common.ClassBulletin;
import cn.selvanor.cloud.paxy.activity.common.Contacts;
import cn.selvanor.cloud.paxy.activity.common.Homework;
import cn.selvanor.cloud.paxy.activity.common.KGActiveStyle;
import cn.selvanor.cloud.paxy.activity.common.KGBabyRecipe;
import cn.selvanor.cloud.paxy.activity.common.OnlineQuiz;
import cn.selvanor.cloud.paxy.activity.common.Syllabus;
import cn.selvanor.cloud.paxy.activity.kgparent.ParentingMonthly;
import cn.selvanor.cloud.paxy.activity.parent.ParentAttendanceRecord;
import cn.selvanor.cloud.paxy.activity.parent.ParentHomework;
import cn.selvanor.cloud.paxy.activity.parent.ParentLeaveList;
import cn.selvanor.cloud.paxy.activity.parent.ParentLocationService;
import cn.selvanor.cloud.paxy.activity.parent.ParentSearchQuestionList;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudentScoreList;
import cn.selvanor.cloud.paxy.activity.parent.ParentStudyData;
import cn.selvanor.cloud.paxy.activity.parent.ParentSyllabus;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMClassManager;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMSchoolManager;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMStudentManager;
import cn.selvanor.cloud.paxy.activity.schoolmanager.SMTeacherManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,Serializable {
	
	private GridView gridView;
	private Applications application;
    /**
     * Raw list of maps, each with the keys "name", "image_selector" and "intent". fillViews
     * rebuilds it on each call, and both click paths read it by position.
     */
    private List items;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container, nothing is inflated and null is returned.
		return container == null ? null : inflater.inflate(R.layout.home, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The grid is looked up through the activity's view tree, not the fragment's own view, so
		// the inflated layout must already be attached there.
		gridView = (GridView) getActivity().findViewById(R.id.main_gv);
		// The grid is filled before the click listener is set, so no tap can reach onItemClick
		// while items is still unset.
		this.fillViews();
		//listener
		gridView.setOnItemClickListener(this);
		// 背景颜色
		gridView.setSelector(new ColorDrawable(android.R.color.transparent));
		// The title and page id go to the listener inherited from the base class. The base class's
		// onActivityCreated only runs afterwards, at the end of this method.
		listener.onTitleChanged("首页");
		listener.onPageSelected(10001);
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public final void fillViews() {
		application = (Applications)getActivity().getApplication();
		// A fresh list on each call stops a second fillViews from appending duplicate tiles.
		items = new ArrayList();
		String[] textArray = null;
		int[] imageArray = null;
		Intent[] intentArray = null;
		// Each branch builds three arrays that are matched by index: label i, icon i and Intent i
		// make one tile. They must keep the same length and order, or the loop below pairs the
		// wrong icon or activity, or runs past the end of a shorter array.
		if("parent".equals(application.user.userType)){
			textArray = new String[] { "家庭作业", "班级公告","家校互动" , "考勤记录", "课程表", 
					"请假管理", "学习资料","成绩查询", "定位服务", "通讯录", "摄像机列表" };
			imageArray = new int[] {R.drawable.homework_selector, R.drawable.class_bulletin_selector, 
					R.drawable.online_quiz_selector, R.drawable.attendance_record_selector,
					R.drawable.syllabus_selector, R.drawable.leave_manager_selector, 
					R.drawable.study_data_selector, R.drawable.student_score_selector,
					R.drawable.location_service_selector, R.drawable.contacts_selector,
					R.drawable.camera_list_selector };
			// The Intents are created up front, one per tile, and are reused each time that tile
			// is opened.
			intentArray = new Intent[] {new Intent(getActivity(),ParentHomework.class),
					new Intent(getActivity(),ClassBulletin.class),
					new Intent(getActivity(),ParentSearchQuestionList.class),
					new Intent(getActivity(),ParentAttendanceRecord.class),
					new Intent(getActivity(),ParentSyllabus.class),
					new Intent(getActivity(),ParentLeaveList.class),
					new Intent(getActivity(),ParentStudyData.class),
					new Intent(getActivity(),ParentStudentScoreList.class),
					new Intent(getActivity(),ParentLocationService.class),
					new Intent(getActivity(),Contacts.class),
					new Intent(getActivity(),CameraList.class)};
		}else if("teacher".equals(application.user.userType)){
			textArray = new String[] { "家庭作业", "班级公告", "家校互动", "课程表", "通讯录"};
			imageArray = new int[] { R.drawable.homework_selector,
					R.drawable.class_bulletin_selector,
					R.drawable.online_quiz_selector,
					R.drawable.syllabus_selector,
					R.drawable.contacts_selector
			};
			intentArray = new Intent[] {new Intent(getActivity(),Homework.class),
					new Intent(getActivity(),ClassBulletin.class),new Intent(getActivity(),OnlineQuiz.class),
					new Intent(getActivity(),Syllabus.class),new Intent(getActivity(),Contacts.class)};
		}
		else if("headTeacher".equals(application.user.userType)){
			textArray = new String[] { "家庭作业", "班级公告","家校互动", "考勤记录", "课程表", "请假单", "通讯录",
					getString(R.string.class_students) };
			imageArray = new int[] {R.drawable.homework_selector, R.drawable.class_bulletin_selector, 
					R.drawable.online_quiz_selector, R.drawable.attendance_record_selector,
					R.drawable.syllabus_selector, R.drawable.leave_manager_selector, 
					R.drawable.contacts_selector, R.drawable.student_manager_selector };
			intentArray = new Intent[] {new Intent(getActivity(),Homework.class),
					new Intent(getActivity(),ClassBulletin.class),new Intent(getActivity(),OnlineQuiz.class),
					new Intent(getActivity(),CTAttendanceRecord.class),
					new Intent(getActivity(),Syllabus.class),new Intent(getActivity(),CTLeaveList.class),
					new Intent(getActivity(),Contacts.class),new Intent(getActivity(),CTStudentInfo.class)};
		} 
		else if("ctmanager".equals(application.user.userType)){
			textArray = new String[] { "学校管理", "学校管理员","考勤机管理", "账户管理"};
			imageArray = new int[] {R.drawable.school_manager_selector, R.drawable.school_admin_selector, 
					R.drawable.roll_machine_selector, R.drawable.account_manager_selector};
			intentArray = new Intent[] {new Intent(getActivity(),CMSchoolManager.class),
					new Intent(getActivity(),CMSchoolAdmin.class),
					new Intent(getActivity(),CMRollMachineManager.class),
					new Intent(getActivity(),CMAccountManager.class)};
		} 
		else if("smanager".equals(application.user.userType)){
			textArray = new String[] {"学校管理", "班级管理", "学生管理","教师管理", "通讯录" };
			imageArray = new int[] {R.drawable.school_manager_selector, R.drawable.class_manager_selector, 
					R.drawable.student_manager_selector, R.drawable.teacher_manager_selector,
					R.drawable.contacts_selector};
			intentArray = new Intent[] {new Intent(getActivity(),SMSchoolManager.class),
					new Intent(getActivity(),SMClassManager.class),
					new Intent(getActivity(),SMStudentManager.class),
					new Intent(getActivity(),SMTeacherManager.class),
					new Intent(getActivity(),Contacts.class)};
		} 
		else if("childParent".equals(application.user.userType)){
			textArray = new String[] { "宝宝食谱","班级公告", "活动风采", "通讯录",
					getString(R.string.parent_monthly), "摄像机列表" };
			imageArray = new int[] {R.drawable.babyfood_selector, R.drawable.class_bulletin_selector,
					R.drawable.babystyle_selector, R.drawable.contacts_selector,
					R.drawable.parent_monthly_selector, R.drawable.camera_list_selector };
			intentArray = new Intent[] {new Intent(getActivity(),KGBabyRecipe.class),
					new Intent(getActivity(),ClassBulletin.class),
					new Intent(getActivity(),KGActiveStyle.class),
					new Intent(getActivity(),Contacts.class),
					new Intent(getActivity(),ParentingMonthly.class),
					new Intent(getActivity(),CameraList.class)};
		}else if( "childManager".equals(application.user.userType)|| "childTeacher".equals(application.user.userType))
		{
			textArray = new String[] { "宝宝食谱","班级公告", "活动风采", "通讯录"  };
			imageArray = new int[] {R.drawable.babyfood_selector, R.drawable.class_bulletin_selector,
					R.drawable.babystyle_selector, R.drawable.contacts_selector };
			intentArray = new Intent[] {new Intent(getActivity(),KGBabyRecipe.class),
					new Intent(getActivity(),ClassBulletin.class),
					new Intent(getActivity(),KGActiveStyle.class),
					new Intent(getActivity(),Contacts.class)};
		}
		// If no branch matched, textArray stays null, the loop is skipped, and the grid gets an
		// adapter with an empty list.
		if (textArray != null && textArray.length > 0) {
			for (int i = 0; i < textArray.length; i++) {
				Map map = new HashMap();
				map.put("name", textArray[i]);
				// The drawable id is stored boxed as an Integer under "image_selector".
				map.put("image_selector", imageArray[i]);
				map.put("intent", intentArray[i]);
				items.add(map);
			}
		}
		// A new adapter is set on every fill, replacing any earlier one.
		gridView.setAdapter(new GridAdapter(getActivity(), items));

	}

	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is used directly as an index into items. For example, for a "teacher" user,
		// position 2 is the third tile, "家校互动", and its map holds the Intent for OnlineQuiz, which
		// is then started.
		startActivity((Intent)((Map)items.get(position)).get("intent"));
		
	}
	@Override
	public final void onStatus(int id) {
		// The id is treated as an item index, exactly like a grid position. An id outside 0 to
		// items.size()-1 throws IndexOutOfBoundsException before the base class's onStatus runs.
		startActivity((Intent)((Map)items.get(id)).get("intent"));
		super.onStatus(id);
	}

}
