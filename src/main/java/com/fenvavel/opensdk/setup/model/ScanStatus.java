/*
 * Three constants naming device scan states, as the class comment describes.
 */
package com.fenvavel.opensdk.setup.model;

/**
 * 扫描设备状态
 *
 */
public enum ScanStatus {

	DEV_NOTACTIVE, NOTFIND_SCANDEV, WIFI_CLOSE

}
