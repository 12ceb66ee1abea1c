/*
 * Integer codes for the cloud server match type, kept as plain constants.
 */
package com.fenvavel.opensdk.setup.model;

/**
 * 连接云服务器匹配类型
 *
 */
public class ConnectType {

	public static final int OTHER = 50;
	public static final int BAIDU = 1;
	public static final int LINYANG = 2;
	public static final int QDLT = 4;
}
