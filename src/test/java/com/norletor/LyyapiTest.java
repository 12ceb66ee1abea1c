/*
 * Checks the lyyapi wrapper against its native library, which the hook below loads from the build
 * output. Return codes are asserted call by call, but listener events are only seen after the main
 * looper is idled, and then in call order. The tests cover a sequence from login to data push,
 * that two instances keep their events apart, and that a VOD open after lyyStop fails and leaves
 * no VOD path.
 */
package com.norletor;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: the camera-cloud SDK wrapper, over the native stand-in that the build makes (stubs/native). */
@RunWith(RobolectricTestRunner.class)
public class LyyapiTest {

    /**
     * lyyapi's loader hook: System.loadLibrary does nothing under Robolectric, so the stand-in is loaded from the
     * build folder (the folder of the resource package that test_config.properties names). It holds all of the
     * SDK's natives; CloudService and SDK_topvdn have no stand-in of their own.
     */
    static void load(String libName) {
        // Any other library name returns without loading anything.
        if (!libName.equals("lingyangyun")) return;
        Properties config = new Properties();
        // A missing resource or a read error fails the test as a RuntimeException.
        try (InputStream in = LyyapiTest.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Example: an android_resource_apk of out/res.apk makes the path
        // out/native/liblingyangyun.so.
        File buildDir = new File(config.getProperty("android_resource_apk")).getParentFile();
        System.load(new File(buildDir, "native/liblingyangyun.so").getAbsolutePath());
    }

    @Test
    public void logsInConnectsOpensAVodPushesDataAndReportsEvents() {
        List<String> events = new ArrayList<>();
        lyyapi api = new lyyapi(LyyapiTest::load);
        api.setOnInfoListener((what, info) -> events.add(what + " " + info));

        assertEquals(0, api.loginLyy("user-token", "config", new byte[0]));
        assertEquals(0, api.connRtmpCam("rtmp://cam.example/live/1"));
        // The play path is lyy: and a number from 1 up, so it differs from the lyy:0 seen after a
        // refused connect.
        assertTrue(api.getLyyPlayPath(), api.getLyyPlayPath().matches("lyy:[1-9][0-9]*"));
        assertEquals(0, api.openVod("disk", "dev-token", 100, 200, 0));
        assertEquals("lyy://vod_100_200", api.getLyyVodPath());
        assertEquals(0, api.seekVod(150));
        // Each push returns a count: all 3 bytes here, and in the next line the 2 that its second
        // argument gives.
        assertEquals(3, api.lyyPushData(new byte[]{1, 2, 3}));
        assertEquals(2, api.lyyPushData(new byte[]{1, 2, 3}, 2));
        // 空数据在进入 native 之前就被拒绝（连接中的 native 写 0 字节会返回 0）
        assertEquals(-1, api.lyyPushData(new byte[0]));
        assertEquals(-1, api.lyyPushData(null, 5));

        // The listener has not been called yet; only idling the main looper delivers the events,
        // and the pushes add none.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1 user-token", "2 rtmp://cam.example/live/1", "4 100-200", "5 150"), events);
        api.lyyStop();
    }

    @Test
    public void eachInstanceGetsItsOwnEvents() {
        List<String> first = new ArrayList<>(), second = new ArrayList<>();
        lyyapi a = new lyyapi(LyyapiTest::load);
        a.setOnInfoListener((what, info) -> first.add(what + " " + info));
        lyyapi b = new lyyapi(LyyapiTest::load);
        b.setOnInfoListener((what, info) -> second.add(what + " " + info));
        assertEquals(0, a.loginLyy("token-a", "config", new byte[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1 token-a"), first);
        // Only a logged in, and b's listener stays empty.
        assertTrue(second.isEmpty());
        a.lyyStop();
    }

    @Test
    public void aRefusedVodOpenLeavesNoAddress() {
        lyyapi api = new lyyapi(LyyapiTest::load);
        assertEquals(-1, api.connP2PCam("dev-token", "10.0.0.1", 8000));
        assertEquals("lyy:0", api.getLyyPlayPath());
        api.loginLyy("user-token", "config", null);
        assertEquals(0, api.openVod("disk", "dev-token", 100, 200, 0));
        api.lyyStop();
        assertEquals(-1, api.openVod("disk", "dev-token", 300, 400, 0));
        assertNull(api.getLyyVodPath());
    }
}
