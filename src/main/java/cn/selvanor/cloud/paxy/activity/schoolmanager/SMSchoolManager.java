/*
 * Shows one school's details. initData shows the loading indicator and calls
 * schoolManagerApi.toLookSchoolDes with the SchoolManagerHandler and the schoolInfo map. The map
 * passed is the same object this activity keeps, so anything the request stores in it is visible
 * here through schoolInfo. onCreate runs initView first, binding the eleven TextViews before
 * initData starts the request.
 */
package cn.selvanor.cloud.paxy.activity.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description    : 学校管理
 */
public class SMSchoolManager extends BaseActivity{
    TextView areaView, schoolNameView, schoolTypeView;
    TextView messageCountView, telView, stateView;
    TextView clientManagerView, schoolManagerView, startDateView;
    TextView endDateView,introView;
    Context context;
    Map schoolInfo;

    @SuppressLint("HandlerLeak")
    @Override
    public final void initData() {
        context = this;
        // A fresh empty map is created on every initData, so earlier contents never carry over.
        schoolInfo = new HashMap();
        actionBar.setTitle(this.getResources().getString(R.string.school_mager));
        // handler is created before the request so the reply has a receiver.
        handler = new SchoolManagerHandler(this);
        showLoading();
        schoolManagerApi.toLookSchoolDes(handler,schoolInfo);
        super.initData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Cleared and left empty: this screen adds no menu items of its own.
        menu.clear();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // finish comes before overridePendingTransition so the slide-out animation applies
                // to closing this screen.
                finish();
                overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void initListener() {
        super.initListener();
    }

    @Override
    public final void initView() {
        areaView = (TextView)findViewById(R.id.tv_area);
        schoolNameView = (TextView)findViewById(R.id.tv_school_name);
        schoolTypeView = (TextView)findViewById(R.id.tv_school_type);
        messageCountView = (TextView)findViewById(R.id.tv_message_number);
        telView = (TextView)findViewById(R.id.tv_tel);
        stateView = (TextView)findViewById(R.id.tv_state);
        clientManagerView = (TextView)findViewById(R.id.tv_client_manager);
        schoolManagerView = (TextView)findViewById(R.id.tv_school_manager);
        startDateView = (TextView)findViewById(R.id.tv_start_date);
        endDateView = (TextView)findViewById(R.id.tv_end_date);
        introView = (TextView)findViewById(R.id.tv_jianjie);
        super.initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_manager_school_detail);
        initView();
        initData();
        initListener();
    }
}
