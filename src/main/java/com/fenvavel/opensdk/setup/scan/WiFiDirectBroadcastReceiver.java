/*
 * Keeps a Wi-Fi P2P manager, its channel and a Handler supplied at construction; onReceive has an
 * empty body, so calling it has no effect.
 */
package com.fenvavel.opensdk.setup.scan;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;

public class WiFiDirectBroadcastReceiver
{

	private WifiP2pManager manager;
	private WifiP2pManager.Channel channel;
	private Handler m_h;

	public WiFiDirectBroadcastReceiver(WifiP2pManager manager, WifiP2pManager.Channel channel, Handler h)
	{
		super();
		this.manager = manager;
		this.channel = channel;
		m_h = h;
	}
	
	public void onReceive(Context context, Intent intent)
	{
	}
}
