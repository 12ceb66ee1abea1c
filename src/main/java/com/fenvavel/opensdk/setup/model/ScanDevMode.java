/*
 * Enumerates four modes used to scan for and discover devices.
 */
package com.fenvavel.opensdk.setup.model;

/**
 * 扫描发现设备模式
 *
 */
public enum ScanDevMode {
	AP, UPNP, SMART, HIWIFI;
}
