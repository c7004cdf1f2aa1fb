/*
 * Turns the result codes posted to this handler into updates on CMAccountManager, whose fields it
 * reads and writes directly. A school-list result fills parallel id and name arrays, binds the
 * school spinner, hooks one AccountSpinnerListener to both spinners and enables the query menu. An
 * account-page result sets the pull modes from the page count, then attaches or refreshes the
 * adapter over pageItems. The other codes hide the loading view, end or disable pulling and show a
 * message. The spinner listener that starts account loads is attached in the school-list case.
 */
package cn.selvanor.cloud.paxy.activity.clientmanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.selvanor.cloud.R;
import cn.selvanor.cloud.paxy.adapter.StringSpinnerAdapter;
import cn.selvanor.cloud.paxy.adapter.manage.AccountListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.Map;

final class AccountManagerHandler extends Handler {

    AccountManagerHandler(CMAccountManager cmAccountManager) {
        manager = cmAccountManager;
    }

    @Override
    @SuppressLint("NewApi")
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 184: // 获取学校列表成功
                manager.hideLoading();

                // Both arrays follow the order of schoolList, so a spinner position picks the
                // same school in each.
                manager.schoolIds = new String[manager.schoolList.size()];
                manager.schoolNames = new String[manager.schoolList.size()];
                for (int i = 0; i < manager.schoolList.size(); i++) {
                    manager.schoolIds[i] = (String) ((Map) manager.schoolList.get(i))
                            .get("school_Id");
                    manager.schoolNames[i] = (String) ((Map) manager.schoolList.get(i))
                            .get("schoolName"); // name
                }
                manager.schoolSpinner.setAdapter(new StringSpinnerAdapter(
                        manager.context, manager.schoolNames));
                // One listener serves both spinners because on any change it reads both current
                // positions.
                AccountSpinnerListener spinnerListener = new AccountSpinnerListener(
                        manager);
                manager.schoolSpinner
                        .setOnItemSelectedListener(spinnerListener);
                manager.roleSpinner
                        .setOnItemSelectedListener(spinnerListener);
                // The query menu is raised only once the school list has arrived.
                manager.queryEnabled = true;
                manager.invalidateOptionsMenu();
                break;

            case 186: // 获取账号成功
                manager.hideLoading();
                // arg1 carries the total page count: 3 gives Mode.BOTH, so pulling up can ask for
                // more pages, while 1 or 0 leaves only pull-from-start to reload.
                manager.totalPages = message.arg1;
                if (manager.totalPages > 1) {
                    manager.listView.setMode(Mode.BOTH);
                } else {
                    manager.listView.setMode(Mode.PULL_FROM_START);
                }
                // The adapter is made once over the shared pageItems list, so later results only
                // need a notify.
                if (manager.accountAdapter == null) {
                    manager.accountAdapter = new AccountListAdapter(
                            manager.context, manager.pageItems);
                    // Attached when made, also when a pull brings the first rows.
                    manager.listView.setAdapter(manager.accountAdapter);
                }
                // After a pull the indicator has to be ended; a plain load instead re-attaches the
                // adapter before notifying.
                if (manager.refreshing) {
                    manager.listView.onRefreshComplete();
                    manager.accountAdapter.notifyDataSetChanged();
                } else {
                    manager.listView
                            .setAdapter(manager.accountAdapter);
                    manager.accountAdapter.notifyDataSetChanged();
                }
                break;

            case 110: // 获取账号失败
                // The pull mode is left unchanged, so the user can pull to try again.
                manager.listView.onRefreshComplete();
                manager.hideLoading();
                manager.showToast(manager.getResources().getString(
                        R.string.obtain_failure));
                break;

            case 187: // 没有账号
                manager.hideLoading();
                manager.listView.onRefreshComplete();
                // With pulling off, a spinner change is the way left on this screen to ask again.
                manager.listView.setMode(Mode.DISABLED);
                manager.showToast(manager.getResources().getString(R.string.no_data));
                break;

            case 185:
                manager.hideLoading();
                manager.listView.setMode(Mode.DISABLED);
                manager.showToast(manager.getResources().getString(R.string.school_msg));
                break;

            case 1: // 网络连接失败
                manager.hideLoading();
                manager.listView.setMode(Mode.DISABLED);
                manager.showSessionExpired(manager.context);
                break;

            default:
                break;

        }
        super.handleMessage(message);
    }

    /**
     * Activity whose views and fields this handler updates; the handler is built without a Looper,
     * so it runs on the thread that constructs it.
     */
    final CMAccountManager manager;
}
