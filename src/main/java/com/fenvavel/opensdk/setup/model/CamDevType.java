package com.fenvavel.opensdk.setup.model;

/**
 * 设备类型
 *
 */
public class CamDevType {

	/**
	 * AP 设备
	 */
	public static final int TYPE_AP = 0;
	/**
	 * 以太网设备
	 */
	public static final int TYPE_ETH = 1;
	/**
	 * WiFi Direct 设备
	 */
	public static final int TYPE_WIFI_DIRECT = 2;
	/**
	 * Smart 配置模式
	 */
	public static final int TYPE_SMART = 3;

	/**
	 * hiwifi 配置模式
	 */
	public static final int TYPE_HIWIFI = 4;
}
