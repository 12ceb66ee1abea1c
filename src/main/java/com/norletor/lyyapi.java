/*
 * Wraps a native library: construction loads three native libraries once per process and binds an
 * event handler to the calling thread's looper, else the main looper. Most public calls forward to
 * native methods. Native events enter postEventFromNative, are posted to this instance's handler,
 * and reach the OnInfoListener on that looper's thread.
 */
package com.norletor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvavel.annotations.AccessedByNative;
import com.fenvavel.annotations.CalledByNative;

import java.lang.ref.WeakReference;

final public class lyyapi {

    public interface OnInfoListener {
        boolean onInfo(int what, String info);
    }

    /**
     * Prefix of both returned paths: VOD paths append "//vod_" with start and end, and play paths
     * append the second mLyyFD entry.
     */
    private static final String LYY_URL = "lyy:";
    private static final String LYY_VOD = LYY_URL + "//vod";

    /**
     * Per instance, so events posted for an instance reach that instance's own handler.
     */
    private EventHandler mEventHandler;
    private static final String TAG = lyyapi.class.getSimpleName();
    /**
     * Default loader for the no-argument constructor; it resolves each name through
     * System.loadLibrary.
     */
    private static CmsLibLoader sLocalLibLoader = new CmsLibLoader() {
        public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
            System.loadLibrary(libName);
        }
    };

    private static volatile boolean mIsLibLoaded = false;
    private static volatile boolean mIsNativeInitialized = false;

  	OnInfoListener mOnInfoListener;

	@AccessedByNative
	private long mNativeLyy;
	@AccessedByNative
	private int mListenerContext;

	/**
	 * Passed to both connect calls; getLyyPlayPath reads index 1, so the array must keep two
	 * entries.
	 */
	private int[] mLyyFD = new int[2];
	/**
	 * Null until openVod succeeds; a later failed open clears it again.
	 */
	private String mVodAddr = null;

    public lyyapi(CmsLibLoader libLoader) {
        initLyy(libLoader);
    }

    /**
     * Loads in this order; if a load throws, the flag stays false and the next call retries all
     * three.
     */
    public static void loadLibrariesOnce(CmsLibLoader libLoader) {
        synchronized (lyyapi.class) {
            if (!mIsLibLoaded) {
				libLoader.loadLibrary("CloudService");
				libLoader.loadLibrary("SDK_topvdn");
                libLoader.loadLibrary("lingyangyun");
				mIsLibLoaded = true;
			}
		}
	}

    private static void initNativeOnce() {
        synchronized (lyyapi.class) {
            if (!mIsNativeInitialized) {

                mIsNativeInitialized = true;
            }
        }
    }

    public lyyapi() {
        this(sLocalLibLoader);
    }

    private void initLyy(CmsLibLoader libLoader) {
        loadLibrariesOnce(libLoader);
		initNativeOnce();
		// Binding to the caller's looper makes listener callbacks run on that thread.
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(this, looper);
		} else {
			// Without a looper the handler is null, so a later native event fails inside
			// postEventFromNative and is only printed.
			mEventHandler = null;
		}
	}
    
    public int loginLyy(String sUserToken, String sConfigString, byte[] apData) {
	    return lyy_start(sUserToken, sConfigString, apData);
	}

    public int connRtmpCam(String sRtmpURL) {
		return lyy_conn_rtmp_cam(sRtmpURL, mLyyFD);
	}

	public int connP2PCam(String sDevToken, String sTrackIP, int iTrackPort) {
		return lyy_conn_p2p_cam(sDevToken, sTrackIP, iTrackPort, mLyyFD);
	}

	public String getLyyDebugInfo() {
		return lyy_get_debug_info();
	}
	/**
	 * A null or empty array yields -1 without a native call.
	 */
	public int lyyPushData(byte[] b) {
		if ((b == null) || (b.length  == 0)) {
			return -1;
		}
		return lyy_push_data(b, b.length);
	}
	public int lyyPushData(byte[] b, int iLen) {
		if ((b == null) || (b.length  == 0)) {
			return -1;
		}
		return lyy_push_data(b, iLen);
	}

	public void lyyDisConn() {
		lyy_disconn_cam();
	}
	
	public void lyyStop() {
		lyy_stop();
	}
	
	public int openVod(String sDiskInfo, String sDevToken, int st, int et, int playtime) {
		int ret = lyy_vod_open(sDiskInfo, sDevToken, st, et, playtime);
		mVodAddr = (ret == 0) ? (LYY_URL + "//vod_" + st + "_" + et) : null;
		return ret;
	}
	
	public int seekVod(int seekTime) {
		return lyy_vod_seek(seekTime);
	}

	public String getLyyVodPath() {
		return mVodAddr;
	}
	
	/**
	 * If mLyyFD[1] is 7 the path is "lyy:7"; before any connect call it reads "lyy:0".
	 */
	public String getLyyPlayPath() {
		return (LYY_URL + mLyyFD[1]);
	}

	public void setOnInfoListener(OnInfoListener l) {
		mOnInfoListener = l;
	}

    /**
     * Static with a weak reference so pending messages do not keep the instance alive; messages
     * for a collected instance are dropped.
     */
    private static class EventHandler extends Handler {
		private WeakReference<lyyapi> mWeakPlayer;

        public EventHandler(lyyapi player, Looper looper) {
            super(looper);
            mWeakPlayer = new WeakReference<lyyapi>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (mWeakPlayer == null) {
					return;
				}

                lyyapi lyyInst = mWeakPlayer.get();
                if (lyyInst == null) {
					return;
				}
				if (lyyInst.mOnInfoListener != null) {
					// The listener's boolean result is ignored; obj is the String set by
					// postEventFromNative, never null.
					lyyInst.mOnInfoListener.onInfo(msg.what, msg.obj.toString());
				}

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Native code passes a WeakReference to the instance; arg1 and arg2 are dropped and a null
     * text becomes empty.
     */
    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what,
            int arg1, int arg2, String strMsg) {
        try {
    		lyyapi o = (weakThiz == null) ? null : (lyyapi)((WeakReference<?>)weakThiz).get();
			if (o != null) {
					Message m = new Message();
					m.what = what;
					m.obj = (strMsg != null) ? strMsg : "";
					o.mEventHandler.sendMessage(m);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public native void cmsMSendWifiInfo(String ssid, String password, byte type, String token, int devType, short version);
    private native void lyy_get_data(int iTypes);
    private native int lyy_start(String sUserToken, String loginTime, byte[] apData);
    private native int lyy_conn_rtmp_cam(String sDevToken, int[] sFD);
    private native int lyy_conn_p2p_cam(String sDevToken, String sTrackIP, int iTrackPort, int[] sFD);
    private native String lyy_get_debug_info();
    private native int lyy_push_data(byte[] b, int iLen);
    private native void lyy_disconn_cam();
    private native void lyy_stop();
    private native int lyy_vod_open(String sDiskInfo, String sDevToken, int st, int et, int playtime);
    private native int lyy_vod_seek(int seekTime);
}
