/*
 * Shows one study material's details and offers to download it or open the downloaded copy from
 * the action bar. initData reads the material id from the launching intent and requests the
 * details into the data map through parentApi.loadMaterialDetail with a
 * ParentStudyDataDetailHandler. It also registers a DownloadProgressReceiver for broadcasts whose
 * action equals that id. The handler fills the text views, sets loaded and derives downloaded from
 * stored progress and the file on disk; the receiver sets downloaded when progress reaches 100.
 * Both then rebuild the menu, whose single item depends on those two flags.
 */
package cn.selvanor.cloud.paxy.activity.parent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.util.PrefsHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 家长端，学习资料详情界面，显示资料详情
 */
public class ParentStudyDataDetail extends BaseActivity {

    TextView uploadNameView, uploadTimeView, uploadTitleView, fileNameView, supplementMsgView;

    Context context;

    /**
     * Filled by the detail request. The handler and both menu listeners read it, and the listeners
     * use it for filePath.
     */
    Map data;

    /**
     * loaded is raised by the handler after any reply. downloaded is set by the handler from saved
     * progress and by the receiver when progress reaches 100.
     */
    boolean loaded, downloaded;

    /**
     * Created by the handler when the details arrive, so it is null before that.
     */
    PrefsHelper progressStore;

    private DownloadProgressReceiver receiver;

    /**
     * Material id from the launching intent. It names the progress store, fills the download id
     * extra and is the broadcast action the receiver listens for.
     */
    String id;

    @Override
    public final void initView() {
        uploadNameView = (TextView) findViewById(R.id.tv_upload_name);
        uploadTimeView = (TextView) findViewById(R.id.tv_upload_time);
        uploadTitleView = (TextView) findViewById(R.id.tv_upload_title);
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        supplementMsgView = (TextView) findViewById(R.id.tv_buchong_msg);
        super.initView();
    }

    @Override
    @SuppressLint("HandlerLeak")
    public final void initData() {
        context = this;
        actionBar.setTitle("资料详情");
        data = new HashMap();
        handler = new ParentStudyDataDetailHandler(this);
        intent = getIntent();
        id = intent.getStringExtra("id");
        if (intent != null) {
            showLoading();
            parentApi.loadMaterialDetail(handler, id, data);
            receiver = new DownloadProgressReceiver(this);
            IntentFilter filter = new IntentFilter();
            // The receiver hears only broadcasts whose action equals this material's id, so
            // progress for other materials is not shown here.
            filter.addAction(this.id);
            registerReceiver(receiver, filter);
        }
        super.initData();
    }

    @Override
    public final void initListener() {
        super.initListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_study_data_detail);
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

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // Until a reply has arrived the menu is empty. After that, exactly one item appears: open
        // if the file is downloaded, download otherwise.
        if (loaded) {
            if (downloaded) {
                menu.add("查看").setIcon(R.drawable.ic_open_file)
                        .setOnMenuItemClickListener(new OpenFileMenuClickListener(this))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            } else {
                menu.add("下载").setIcon(R.drawable.ic_download)
                        .setOnMenuItemClickListener(new DownloadMenuClickListener(this))
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if initData registered it, so unregistering is guarded by the
        // null check.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
