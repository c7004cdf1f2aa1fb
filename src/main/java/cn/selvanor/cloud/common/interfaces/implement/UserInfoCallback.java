/*
 * Handles the reply of CommonImplement.getUserInfo. On flag 106 it copies the school, name, sex,
 * student and teacher ids, points and IMEI count into applications.user. It then picks the JPush
 * alias and class ids by userType, registers the alias and tags with JPush, and sets the sex icon.
 * Afterwards it sends the flag to the Handler; a failed request sends 200 and a JSON failure sends
 * 110. userType must already be set, which the login callbacks do.
 */
package cn.selvanor.cloud.common.interfaces.implement;

import android.content.Context;
import android.os.Handler;

import cn.selvanor.cloud.Applications;
import cn.selvanor.cloud.R;
import cn.jpush.android.api.JPushInterface;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private final Applications applications;
	private final Handler handler;
	private final Context context;
	final CommonImplement implement;
	UserInfoCallback(CommonImplement implement,
			Applications applications, Handler handler,
			Context context) {
		this.implement = implement;
		this.applications = applications;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void onFailure() {
		handler.sendEmptyMessage(200);

	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo responseInfo) {
		try {
			JSONObject myUserInfo = new JSONObject((String) responseInfo.result);
			if (!"".equals(myUserInfo)) {
				int flag = myUserInfo.getInt("flag");
				if (flag == 106) {
					JSONObject userJson = myUserInfo.getJSONObject("u");
					// 获取学校名
					applications.user.schoolName = myUserInfo.getString("schoolName");
					// 获取学校id
					applications.user.schoolId = myUserInfo.getString("schoolId");
					// 获取用户名
					applications.user.userName = myUserInfo.getString("accountName");
					// 获取用户性别
					applications.user.sex = userJson.getString("sex");
					// 获取学生id
					applications.user.studentId = userJson.getString("studentId");
					// 老师id
					applications.user.teacherId = myUserInfo.getString("teacherId");
					// 获取积分
					applications.user.point = myUserInfo.getString("point");
					// IMEI数
					applications.user.imeiNum = userJson.getString("imeiNum");

					JSONArray classIds;
					// 极光推送别名
					String alias = "";
					// 极光推送标签
					Set<String> tags = new LinkedHashSet<String>();
					// Tags start with the school id. The set drops repeats, so the schoolId added
					// again for teachers and managers, read from the same reply field, adds
					// nothing.
					tags.add(applications.user.schoolId);
					// 区分用户类型，不同用户类型区分别名的取值
					if (applications.user.userType.equals("parent")
							|| applications.user.userType
									.equals("childParent")) {
						// 获取孩子所在班级id
						String classId = myUserInfo.getString("classId");
						// Parents get the reply's single classId as a one-element user.classId and
						// as a second tag, with the student id as alias.
						applications.user.classId = new String[1];
						applications.user.classId[0] = classId;
						tags.add(applications.user.classId[0]);
						// 为别名赋值
						alias = applications.user.studentId;
					} else if (applications.user.userType.equals("teacher")
							|| applications.user.userType.equals("headTeacher")
							|| applications.user.userType
									.equals("childTeacher")) {
						// 为别名赋值
						alias = applications.user.teacherId;
						tags.add(myUserInfo.getString("schoolId"));
						// 获取老师所带所有班级
						classIds = myUserInfo.getJSONArray("classIds");
						// A teacher with no classes gets 101 here and then the flag too, and
						// user.classId is left unchanged.
						if (classIds.length() == 0) {
							handler.sendEmptyMessage(101);
						} else {
							// Class ids are copied in reply order into a new array sized to the
							// reply, replacing any earlier user.classId.
							applications.user.classId = new String[classIds
									.length()];
							for (int i = 0; i < classIds.length(); i++) {
								applications.user.classId[i] = classIds
										.getString(i);
							}
						}
					} else if (applications.user.userType.equals("childManager")
							|| applications.user.userType.equals("smanager")) {
						// 为别名赋值
						alias = applications.user.teacherId;
						// Managers end with only the school tag and keep user.classId as it was. A
						// userType that matches no branch keeps the empty alias and that one tag.
						tags.add(myUserInfo.getString("schoolId"));
					}
					// 调用JPush API设置Alias
					JPushInterface.setAliasAndTags(context, alias, tags,
							new AliasResultCallback(this));
					// 区别用户性别的值，设置性别的图片
					if ("男".equals(userJson.getString("sex"))
							|| "0".equals(userJson.getString("sex"))) {
						// Sex 男 or 0 picks the male icon; any other value, including an empty one,
						// picks the female icon.
						applications.user.sexIcon = context.getResources()
								.getDrawable(R.drawable.lbs_male);
					} else {
						applications.user.sexIcon = context.getResources()
								.getDrawable(R.drawable.lbs_female);
					}
				}
				// Any flag other than 106 is forwarded without touching applications.user.
				handler.sendEmptyMessage(flag);
			}
		} catch (JSONException e) {
			// A reply that lacks a field or is no JSON fails as the others do: 110.
			handler.sendEmptyMessage(110);
			e.printStackTrace();
		}

	}

}
