package cn.selvanor.cloud.common.util;

/**
 * 已连接网络的类型
 */
public enum NetworkType {
    WIFI, MOBILE
}
