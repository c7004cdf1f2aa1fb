/*
 * Plain mutable holder of key, name, sex and subject strings.
 */
package cn.selvanor.cloud.paxy.bean;

public class AskObject {
	public String key;
	public String name;
	public String sex;
	public String subject;
}
