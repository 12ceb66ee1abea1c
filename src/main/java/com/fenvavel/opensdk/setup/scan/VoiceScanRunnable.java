/*
 * An empty Thread subclass; started as is, its run does nothing.
 */
package com.fenvavel.opensdk.setup.scan;

public class VoiceScanRunnable extends Thread
{
}
