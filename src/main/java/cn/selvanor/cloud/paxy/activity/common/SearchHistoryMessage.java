/*
 * Lists the history messages kept in the local database for the signed-in account, ordered by
 * date, and lets the user open or delete them. initData asks cacheHelper for HistoryMessage rows
 * whose userName equals the account name. A long press records the row, and the context menu's
 * single item then deletes that row from the database and from the list. Tapping a row opens
 * SearchHistoryMessageDetail with the message as an extra, and the action bar item hands clearing
 * to ClearHistoryClickListener.
 */
package cn.selvanor.cloud.paxy.activity.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.paxy.adapter.history.HistoryMessageAdapter;
import cn.selvanor.cloud.paxy.bean.HistoryMessage;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询历史消息
 *
 */
public class SearchHistoryMessage extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

    private ListView listView;
    /**
     * Set by onItemLongClick before the context menu opens, and read by onContextItemSelected.
     */
    private int selectedPosition;
    HistoryMessageAdapter adapter;
    List messages;

    @Override
    public final void initData() {
        context = this;
        app = (Applications) getApplication();
        setTitleText(getLocalText(R.string.search_history_message));
        // The empty list remains if the query throws DbException.
        messages = new ArrayList();
        try {
            messages = cacheHelper.findAll(com.lidroid.xutils.db.sqlite.Selector
                    .from(HistoryMessage.class).where("userName", "=", app.user.userAcount).orderBy("date"));
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
        // The adapter is created only once, and only for a non-null list; a null result leaves the
        // list view with a null adapter.
        if(adapter == null && messages != null){
            adapter = new HistoryMessageAdapter(context, messages);
        }
        listView.setAdapter(adapter);
        super.initData();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        menu.add(getResources().getString(R.string.del_message))
                .setIcon(R.drawable.ic_delete)
                .setOnMenuItemClickListener(new ClearHistoryClickListener(
                        SearchHistoryMessage.this))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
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
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setListeners() {
        listView.setOnItemClickListener(SearchHistoryMessage.this);
        listView.setOnItemLongClickListener(SearchHistoryMessage.this);
        // With this registration, a long press opens onCreateContextMenu, and onItemLongClick
        // returns false so the press goes on to it.
        registerForContextMenu(listView);
        super.setListeners();
    }

    @Override
    public final void findViews() {
        listView = (ListView) findViewById(R.id.listview);
        super.findViews();
    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history_list);
        findViews();
        initData();
        setListeners();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("历史短信管理");
        // Added without an id, so the item's id is 0 and matches case 0 below.
        menu.add("删除");
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // The database row is deleted first, and the in-memory list changes only if that
                // succeeds, so a failed delete leaves both as they were.
                int messageId = ((HistoryMessage)messages.get(selectedPosition)).getId();
                try {
                    cacheHelper.deleteById(HistoryMessage.class, messageId);
                    messages.remove(selectedPosition);
                    adapter.notifyDataSetChanged();
                } catch (com.lidroid.xutils.exception.DbException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Every context item counts as handled.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(context, SearchHistoryMessageDetail.class);
        // Positions map straight to messages indexes here, with no offset.
        HistoryMessage msg = (HistoryMessage)messages.get(position);
        intent.putExtra("msg", msg);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        return false;
    }
}
