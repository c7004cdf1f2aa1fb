/*
 * Displays one history message handed over as the "msg" Serializable extra: its sender or
 * recipient, its content and its date. onCreate sets the layout, finds the three text views and
 * then lets initData fill them. Only the home item is handled: it finishes with the slide
 * animation.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.bean.HistoryMessage;

import com.actionbarsherlock.view.MenuItem;

/**
 * 历史短信详情
 *
 */
public class SearchHistoryMessageDetail extends BaseActivity{

    private TextView fromToView;
    private TextView msgContentView;
    private TextView dateView;

    @Override
    public final void initData() {
        actionBar.setTitle(getResources().getString(R.string.history_message_detail));
        Intent intent = getIntent();
        // The launcher must put a HistoryMessage under "msg", since the setText calls below
        // dereference it directly.
        HistoryMessage msg = (HistoryMessage)intent.getSerializableExtra("msg");
        fromToView.setText(msg.getFromTo());
        msgContentView.setText(msg.getMsgContent());
        dateView.setText(msg.getDate());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.new_push_left_in,
                        R.anim.new_push_left_out);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setListeners() {

    }

    @Override
    public final void findViews() {
        fromToView = (TextView) findViewById(R.id.tv_receiver);
        msgContentView = (TextView) findViewById(R.id.tv_receiver_content);
        dateView = (TextView) findViewById(R.id.tv_receiver_date);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_message_detail);
        findViews();
        initData();
    }
}
