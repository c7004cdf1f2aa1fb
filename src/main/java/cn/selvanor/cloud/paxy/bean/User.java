package cn.selvanor.cloud.paxy.bean;

import android.graphics.drawable.Drawable;

/**
 * 用户对象（老师、学生、家长）
 */
public class User {

	public String teacherId; // 教师ID
	public String studentId; // 学生ID
	public String studentNo; // 学号

	public String userId; // 用户id
	public String userAcount; // 用户账号
	public String password; // 密码
	public String userName; // 用户名
	public String sex; // 性别
	public String cardId; // 身份证号
	public String address; // 家庭住址
	public String schoolId; // 学校帐号
	public String schoolName; // 学校名字
	public String interest;// 个人兴趣
	public boolean haveClass;// 状态
	/**
	 * An array, so one user can hold several class IDs.
	 */
	public String[] classId;
	public String userType; // 用户权限
	public String cookie; // cookie值
	public String point;// 积分
	public String formhash; // discuz认证码
	public String discuzUrl;// 社区地址
	public String gpsUrl;// gps 服务器地址
	public String imeiNum;// IMEI地址
	public String homeTel;// 家长电话
	public String msgTel;// 短信接收人号码
	public Drawable sexIcon;// 性别图标
}
