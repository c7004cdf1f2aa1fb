/*
 * Shows a parent's class timetable a week at a time in a seven-page ViewPager with a title
 * indicator. initData first posts a request for the term dates and week count to serverUrl with a
 * SyllabusInfoCallback. It then inflates the pages and wires them to the pager and indicator.
 * requestWeekSchedule posts a getScheduleList request for one week and class with a
 * SyllabusWeekCallback. The loaded and syllabusReady flags, raised through the static setters,
 * decide whether the previous-week and next-week submenu appears. The week listeners and the page
 * change listener are each given this activity.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.ViewListPagerAdapter;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表界面
 */
public class ParentSyllabus extends BaseActivity {

    ViewPager weekPager;

    private TitlePageIndicator indicator;

    private ViewListPagerAdapter pagerAdapter;

    List<View> weekViews;

    Context context;

    Map<Integer, List<Map<String, String>>> weekInfo;

    /**
     * All four start at 0. weekPosition is still 0 when it is handed to the pager adapter in
     * initData.
     */
    int totalWeeks, week, currentWeek, weekPosition;

    /**
     * The week submenu shows only while syllabusReady is true and loaded is false.
     */
    boolean loaded, syllabusReady;

    // 请求指定周的课程表
    static void requestWeekSchedule(ParentSyllabus syllabus, String week) {
        syllabus.showLoading();
        syllabus.requestHelper = new com.lidroid.xutils.http.RequestParams();
        syllabus.requestHelper.addBodyParameter("oper", "getScheduleList");
        syllabus.requestHelper.addBodyParameter("mark", "parent");
        syllabus.requestHelper.addBodyParameter("classId", syllabus.app.user.classId[0]);
        syllabus.requestHelper.addBodyParameter("currWeek", week);
        // The reply goes to a new SyllabusWeekCallback that is given the same week string that was
        // sent.
        syllabus.requestManager.send(HttpMethod.POST, syllabus.serverUrl, syllabus.requestHelper,
                new SyllabusWeekCallback(syllabus, week));
    }

    /**
     * Neither flag is lowered anywhere in this class, so once set it stays set for the activity's
     * life.
     */
    static void setLoaded(ParentSyllabus syllabus) {
        syllabus.loaded = true;
    }

    static void setSyllabusReady(ParentSyllabus syllabus) {
        syllabus.syllabusReady = true;
    }

    @Override
    public final void initView() {
        weekPager = (ViewPager) findViewById(R.id.pager);
        indicator = (TitlePageIndicator) findViewById(R.id.indicator);
        super.initView();
    }

    @SuppressLint({"UseSparseArrays", "HandlerLeak"})
    @Override
    public final void initData() {
        actionBar.setTitle(getResources().getString(R.string.syllabus));
        context = this;
        weekInfo = new HashMap();
        showLoading();
        // Fetches the term dates and week count first. The syllabusReady flag that turns on the
        // week menu is raised by the handler once a reply has arrived.
        com.lidroid.xutils.http.RequestParams param = new com.lidroid.xutils.http.RequestParams();
        param.addBodyParameter("oper", "getTermDateAndWeeks");
        requestManager.send(HttpMethod.POST,
                serverUrl, param, new SyllabusInfoCallback(this));

        indicator.setTextColor(getResources().getColor(R.color.dimgray));
        indicator.setSelectedColor(getResources().getColor(R.color.black));
        indicator.notifyDataSetChanged();

        weekViews = new ArrayList();
        // Exactly seven pages are created from the same layout before the pager gets its adapter.
        for (int i = 0; i < 7; i++) {
            View v = LayoutInflater.from(this).inflate(
                    R.layout.syllabus_detail, null);
            weekViews.add(v);
        }

        pagerAdapter = new ViewListPagerAdapter(weekViews, weekPosition);
        weekPager.setAdapter(pagerAdapter);
        indicator.setViewPager(weekPager);
        handler = new ParentSyllabusHandler(this);
        super.initData();
    }

    @Override
    public final void initListener() {
        // The page change listener goes on the indicator rather than the pager, because
        // setViewPager has bound the indicator to the pager.
        indicator.setOnPageChangeListener(new SyllabusPageChangeListener(this));
        super.initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.syllabus);
        initView();
        initData();
        initListener();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.new_push_left_in,
                        R.anim.new_push_left_out);
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Example: syllabusReady true and loaded false shows a submenu with previous-week and
        // next-week items; once loaded is true the menu stays empty.
        if (syllabusReady && !loaded) {
            String lastWeekText = getResources().getString(R.string.last_week);
            String nextWeekText = getResources().getString(R.string.next_week);
            SubMenu moreMenu = menu.addSubMenu("课程表");
            moreMenu.add(lastWeekText)
                    .setOnMenuItemClickListener(new SyllabusPrevWeekListener(this))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            moreMenu.add(nextWeekText).setOnMenuItemClickListener(
                    new SyllabusNextWeekListener(this)).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
            // getItem returns the submenu's own action bar item. It gets the overflow icon so the
            // submenu shows as one always-visible button.
            MenuItem moreItem = moreMenu.getItem();
            moreItem.setIcon(R.drawable.abs__ic_more);
            moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                    | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
