/*
 * Builds and posts the app's form requests through one HttpUtils client; each method fills a fresh
 * RequestParams and passes the reply to a matching callback in this package. Most calls name the
 * operation in an oper body field and post to the url given at construction, but the two login
 * calls and jumpPageWithArg post to a url passed in. Replies arrive asynchronously. Most callbacks
 * send the server's flag to the caller's Handler and fill lists or maps the caller passed in,
 * while the version check writes back into this object's package fields.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.content.Context;
import android.os.Handler;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.common.activity.BaseActivity;
import cn.selvanor.cloud.common.util.PrefsHelper;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.List;
import java.util.Map;

/**
 * 公用请求参数接口实现类
 * 
 */
public class CommonImplement extends BaseActivity {
	/**
	 * Every request shares this client, and the login calls replace its cookie store.
	 */
	private com.lidroid.xutils.HttpUtils httpClient;
	/**
	 * Every request method assigns a new object here before send, so a later call never changes
	 * the parameters of a request already sent.
	 */
	private com.lidroid.xutils.http.RequestParams params;
	private String url;
	/** The last version check reply and the update dialog it opened (CheckApkVersionCallback). */
	String apkVersion, updateContent, apkPath;
	int versionNum;
	PrefsHelper versionStore;
	android.app.Dialog updateDialog;

	public CommonImplement(com.lidroid.xutils.HttpUtils httpClient, String url) {
		this.url = url;
		this.httpClient = httpClient;
	}

	/**
	 * 获取用户信息通用接口
	 * 
	 */
	public final void getUserInfo(final Context context,
			final Handler handler, final Applications applications) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getUserInfo");
		// UserInfoCallback reads applications.user.userType, which the login callbacks set, so
		// call this only after a login has succeeded.
		httpClient.send(HttpMethod.POST, url, params, new UserInfoCallback(this,
				applications, handler, context));
	}

	/**
	 * 登录功能
	 * 
	 */
	public final void login(Context context, Handler handler, String account,
			String password, String url, PrefsHelper store,
			Applications applications) {
		// 请求参数
		params = new com.lidroid.xutils.http.RequestParams();
		// Unlike the other requests, this one sends no oper field: only the credentials are
		// posted, to the url argument.
		params.addBodyParameter("username", account);
		params.addBodyParameter("password", password);
		// 新建cookie存储
		com.lidroid.xutils.util.PreferencesCookieStore cookieStore = new com.lidroid.xutils.util.PreferencesCookieStore(context);
		httpClient.configCookieStore(cookieStore);
		// 发送请求，传递请求参数。
		httpClient.send(HttpMethod.POST, url, params,
				new LoginCallback(this, store, applications, handler));
	}

	/**
	 * 检查apk版本信息
	 * 
	 */
	public final void checkApkVersions(final Context context, Applications apps) {
		// CheckApkVersionCallback handles the reply and writes apkVersion, versionNum,
		// updateContent, apkPath, versionStore and updateDialog back into this object.
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "checkApkVersions");
		// 发送请求，传递请求参数。
		httpClient.send(HttpMethod.POST, url, params,
				new CheckApkVersionCallback(this, context, apps));
	}

	/**
	 * 登录并获取账号列表
	 * 
	 */
	public final void loginAndSelectAccount(final Context context,
			String account, String password, String url,
			final Handler handler, final List<Map<String, String>> accountList,
			final Applications apps, final PrefsHelper store) {
		// 请求参数
		params = new com.lidroid.xutils.http.RequestParams();
		// Uses the same credentials and cookie setup as login, but LoginAccountCallback handles
		// the reply: it fills accountList and may show an account chooser instead of messaging the
		// handler.
		params.addBodyParameter("username", account);
		params.addBodyParameter("password", password);
		// 新建cookie存储
		com.lidroid.xutils.util.PreferencesCookieStore cookieStore = new com.lidroid.xutils.util.PreferencesCookieStore(context);
		httpClient.configCookieStore(cookieStore);
		// 发送请求，传递请求参数。
		httpClient.send(HttpMethod.POST, url, params, new LoginAccountCallback(
				this, accountList, handler, apps, store, context));

	}

	/**
	 * 添加意见反馈信息
	 * 
	 */
	public final void addFeedBackInfo(final Handler handler, String contact,
			String content) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "addFeedBackInfo");
		params.addBodyParameter("contactWay", contact);
		params.addBodyParameter("feedbackContent", content);
		httpClient.send(HttpMethod.POST, url, params, new HandlerCallback(this,
				handler));
	}

	/**
	 * 提交排队信息
	 * 
	 */
	public final void doQueueUp(final Handler handler, String id,
			String connectTime, String mobileId) {
		params = new com.lidroid.xutils.http.RequestParams();
		// id, connectTime and mobileId are posted as given, and QueueUpCallback passes the server
		// flag straight to the handler.
		params.addBodyParameter("oper", "doQueueUp");
		params.addBodyParameter("id", id);
		params.addBodyParameter("connectTime", connectTime);
		params.addBodyParameter("mobileId", mobileId);
		httpClient.send(HttpMethod.POST, url, params,
				new QueueUpCallback(this, handler));
	}

	/**
	 * 获取日期和周次
	 * 
	 */
	public final void getTermDateAndWeeks(final Handler handler,
			final Map<String, String> map) {
		params = new com.lidroid.xutils.http.RequestParams();
		// Sends only the operation name. On flag 162, TermDateCallback copies every top-level
		// field of the reply into map.
		params.addBodyParameter("oper", "getTermDateAndWeeks");
		httpClient.send(HttpMethod.POST, url, params, new TermDateCallback(this,
				map, handler));
	}

	/**
	 * 页面跳转
	 * 
	 */
	public final void jumpPageWithArg(String id, final int position,
			final Handler handler, String url) {
		// Posts to the url argument, not the one given to the constructor; position is carried
		// back to the handler in arg2.
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "jumpPage");
		params.addBodyParameter("id", id);
		httpClient.send(HttpMethod.POST, url, params, new JumpPageArgCallback(
				this, handler, position));
	}

	/**
	 * 页面跳转
	 * 
	 */
	public final void jumpPage(String id, final Handler handler) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "jumpPage");
		params.addBodyParameter("id", id);
		httpClient.send(HttpMethod.POST, url, params, new JumpPageCallback(this,
				handler));
	}

	/**
	 * 退出电教
	 * 
	 */
	public final void exitCamera(String mobileId, String id) {
		// ExitCameraCallback parses the reply but reports no outcome, so the caller gets no
		// success or failure signal.
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "exitCamera");
		params.addBodyParameter("id", id);
		params.addBodyParameter("mobileId", mobileId);
		httpClient.send(HttpMethod.POST, url, params, new ExitCameraCallback(this));
	}

	/**
	 * 获取电教列表
	 * 
	 */
	public final void getCameraList(final List<Map<String, String>> list,
			final Handler handler, String userType) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getCameraList");
		// The user type is sent under the key mark.
		params.addBodyParameter("mark", userType);
		// 请求发送参数
		httpClient.send(HttpMethod.POST, url, params, new CameraListCallback(this,
				list, handler));
	}

	/**
	 * 获取食谱列表
	 * 
	 */
	public final void getCookDetailList(final List<Map<String, String>> list,
			final Handler handler, String week, String schoolId) {
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getCookDetailList");
		params.addBodyParameter("currWeek", week);
		params.addBodyParameter("mark", schoolId);
		httpClient.send(HttpMethod.POST, url, params, new CookDetailCallback(this,
				list, handler));
	}

	/**
	 * [获取某班级食谱列表]
	 * 
	 */
	public final void getCookDetailListByClass(
			final List<Map<String, String>> list, final Handler handler,
			String week, String schoolId, String classId) {
		// Sends the same oper as getCookDetailList plus a classId field. CookDetailClassCallback
		// handles the reply the same way, clearing list before filling it on flag 235.
		params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("oper", "getCookDetailList");
		params.addBodyParameter("currWeek", week);
		params.addBodyParameter("classId", classId);
		params.addBodyParameter("mark", schoolId);
		httpClient.send(HttpMethod.POST, url, params, new CookDetailClassCallback(
				this, list, handler));
	}

	/**
	 * 修改手机端密码
	 * 
	 */
	public final void modifyPassword(final Handler handler, String oldPassword,
			String password, String account) {
		params = new com.lidroid.xutils.http.RequestParams();
		// The account goes in username, with oldPwd and password. ModifyPasswordCallback reports
		// only the server flag, or 110.
		params.addBodyParameter("oper", "modifyPassword");
		params.addBodyParameter("username", account);
		params.addBodyParameter("oldPwd", oldPassword);
		params.addBodyParameter("password", password);
		httpClient.send(HttpMethod.POST, url, params, new ModifyPasswordCallback(
				this, handler));
	}

}
