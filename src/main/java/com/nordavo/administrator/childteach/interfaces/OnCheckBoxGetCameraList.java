/*
 * Declares two queries, keyed by a camera state flag, returning an ID list or one device ID.
 */
package com.nordavo.administrator.childteach.interfaces;

import java.util.List;

public interface OnCheckBoxGetCameraList {
    public List<String> cameraListId(boolean cameraState);
    public String getDeviceId(boolean cameraState);
}
