/*
 * Shows the parent's study subjects as a grid and opens the material list for a tapped subject.
 * onCreate sets the layout and then runs initView, initData and initListener in that order,
 * because initData uses the grid that initView looks up. initData creates an empty subjects list
 * and hands it, together with a ParentStudyDataHandler, to parentApi.loadSubMaterials. The handler
 * later binds a StudyDataGridAdapter over that same list.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.parent.StudyDataGridAdapter;

import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长端，学习资料一级界面，显示科目信息
 */
public class ParentStudyData extends BaseActivity {

    GridView subjectGrid;

    StudyDataGridAdapter subjectAdapter;

    /**
     * Raw list of maps; subjectClick reads their id and subject keys. The handler builds the grid
     * adapter over this same list object.
     */
    List subjects;

    Context context;

    @Override
    public final void initView() {
        subjectGrid = (GridView) findViewById(R.id.gv_subject);
        super.initView();
    }

    @Override
    @SuppressLint("HandlerLeak")
    public final void initData() {
        subjectGrid.setSelector(new ColorDrawable(android.R.color.transparent));
        context = this;
        actionBar.setTitle(getResources().getString(R.string.study_data));
        subjects = new ArrayList();
        // The handler must exist before the request below, because the request is given the
        // handler.
        handler = new ParentStudyDataHandler(this);
        showLoading();
        parentApi.loadSubMaterials(handler, subjects);
        super.initData();
    }

    @Override
    public final void initListener() {
        super.initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_study_data);
        initView();
        initData();
        initListener();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                overridePendingTransition(R.anim.new_push_left_in, R.anim.new_push_left_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The clicked view's tag must be an Integer index into subjects; a missing tag, a non-Integer
     * tag or an out-of-range index throws. Example: tag 2 opens the list for the third subject,
     * passing its id and subject name.
     */
    public void subjectClick(View view) {
        intent = new Intent(context, ParentStudyDataList.class);
        String id = (String) ((Map) subjects.get((Integer) view.getTag())).get("id");
        intent.putExtra("id", id);
        intent.putExtra("subject", (String) ((Map) subjects.get((Integer) view.getTag())).get("subject"));
        startActivity(intent);
    }
}
