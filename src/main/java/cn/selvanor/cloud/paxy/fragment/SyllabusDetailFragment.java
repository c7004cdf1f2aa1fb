/*
 * Shows one week of a timetable: a week label plus eight rows, each with a subject TextView and a
 * teacher TextView. onCreateView inflates the layout, and xUtils ViewUtils binds the @ViewInject
 * fields. onActivityCreated then calls fillViews, which places each lesson map in the row named by
 * its "orderNum". newInstance supplies the data up front, and setData can replace it later and
 * refresh the rows if the views are already bound.
 */
package cn.selvanor.cloud.paxy.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selvanor.cloud.R;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Suppresses the lint check that flags the private constructor with arguments.
 */
@SuppressLint("ValidFragment")
public final class SyllabusDetailFragment extends BaseFragment{
	/**
	 * 周数及每节课的科目
	 */
	@ViewInject(R.id.tv_zhou)
	TextView weekLabel;
	@ViewInject(R.id.tv_subject1)
	TextView subject1;
	@ViewInject(R.id.tv_subject2)
	TextView subject2;
	@ViewInject(R.id.tv_subject3)
	TextView subject3;
	@ViewInject(R.id.tv_subject4)
	TextView subject4;
	@ViewInject(R.id.tv_subject5)
	TextView subject5;
	@ViewInject(R.id.tv_subject6)
	TextView subject6;
	@ViewInject(R.id.tv_subject7)
	TextView subject7;
	@ViewInject(R.id.tv_subject8)
	TextView subject8;
	/**
	 * 老师
	 */
	@ViewInject(R.id.tv_teacher1)
	TextView teacher1;
	@ViewInject(R.id.tv_teacher2)
	TextView teacher2;
	@ViewInject(R.id.tv_teacher3)
	TextView teacher3;
	@ViewInject(R.id.tv_teacher4)
	TextView teacher4;
	@ViewInject(R.id.tv_teacher5)
	TextView teacher5;
	@ViewInject(R.id.tv_teacher6)
	TextView teacher6;
	@ViewInject(R.id.tv_teacher7)
	TextView teacher7;
	@ViewInject(R.id.tv_teacher8)
	TextView teacher8;
	
	/**
	 * 课程数据
	 */
	private List lessons = new ArrayList();
	/**
	 * 周数
	 */
	private int weekNumber;
	
	/**
	 * Used when the system recreates the fragment; lessons stay empty until setData is called.
	 */
	public SyllabusDetailFragment(){
		
	}
	
	/**
	 * Keeps the caller's list object itself, so changes the caller makes to it appear on the next
	 * fillViews.
	 */
	private SyllabusDetailFragment(List lessons,int weekNumber){
		this.weekNumber = weekNumber;
		this.lessons = lessons;
	}
	
	public static  SyllabusDetailFragment newInstance(List lessons,int weekNumber) {
		return new SyllabusDetailFragment(lessons,weekNumber);
	}
	
	@Override
	final void fillViews() {
		// For example, weekNumber 3 gives "第3周".
		weekLabel.setText("第"+weekNumber+"周");
		for(int i=0;i<lessons.size();i++){
			Map map = (Map) lessons.get(i);
			// orderNum must be a String holding an integer. A non-numeric or null value throws
			// NumberFormatException. Values outside 1 to 8 match no case and are skipped. If two
			// lessons share a number, the later one overwrites the earlier text. Rows with no
			// lesson keep whatever text they already had.
			switch(Integer.parseInt((String) map.get("orderNum"))){
		    case 1:
		    	// Subject and teacher values must be CharSequence, or the cast throws
		    	// ClassCastException.
		    	subject1.setText((CharSequence) map.get("subjectName"));
		    	teacher1.setText((CharSequence) map.get("teacherName"));
		    	break;
		    case 2:
		    	subject2.setText((CharSequence) map.get("subjectName"));
		    	teacher2.setText((CharSequence) map.get("teacherName"));
		    	break;
		    case 3:
		    	subject3.setText((CharSequence) map.get("subjectName"));
		    	teacher3.setText((CharSequence) map.get("teacherName"));
		    	break;
		    case 4:
		    	subject4.setText((CharSequence) map.get("subjectName"));
		    	teacher4.setText((CharSequence) map.get("teacherName"));
		    	break;
		    case 5:
		    	subject5.setText((CharSequence) map.get("subjectName"));
		    	teacher5.setText((CharSequence) map.get("teacherName"));
		    	break;
		    case 6:
		    	subject6.setText((CharSequence) map.get("subjectName"));
		    	teacher6.setText((CharSequence) map.get("teacherName"));
		    	break;
		    case 7:
		    	subject7.setText((CharSequence) map.get("subjectName"));
		    	teacher7.setText((CharSequence) map.get("teacherName"));
		    	break;
		    case 8:
		    	subject8.setText((CharSequence) map.get("subjectName"));
		    	teacher8.setText((CharSequence) map.get("teacherName"));
		    	break;	
						
			}
		}
		
	}
	
	/**
	 * Replaces the stored data and, once the views are bound (as for a fragment the system
	 * recreated), fills them with it.
	 */
	public final void setData(List lessons,int weekNumber){
		this.weekNumber = weekNumber;
		this.lessons = lessons;
		// weekLabel stays null until ViewUtils.inject has run, so it serves as the test for
		// whether the views are bound.
		if (weekLabel != null) {
			fillViews();
		}
	}

	@Override
	final public void onActivityCreated(Bundle savedInstanceState) {
		// The injected fields must be bound by this point, because fillViews writes to every one
		// of them.
		this.fillViews();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = container == null ? null : inflater.inflate(
				R.layout.syllabus_detail, container, false);
		if (view != null) {
			// Injection happens only when a view was actually inflated. Without it, every
			// @ViewInject field stays null.
			ViewUtils.inject(this, view);
		}
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

}
