package cn.selvanor.cloud.paxy.bean;

/**
 * 我的班级
 */
public class Classes {
	public String classId; // 班级ID
	public String className;// 班级名字
}
