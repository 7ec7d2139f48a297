/*
 * Checks ChannelCache, a process-wide store keyed by strings, under a bare Application. Values
 * come back with their type through a generic get. Serializable values outlive a fresh instance
 * read from the cache folder, and a later put under the same key wins. A non-serializable value is
 * returned only by the instance that took it. Each test starts from a new instance, which
 * forgetInstance creates by clearing the singleton field.
 */
package com.dratelor.ivbaby.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dratelor.ivbaby.bean.BabyInfoBean;
import com.dratelor.ivbaby.bean.BabyInfoList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * A plain Application keeps the app's own start-up out of these tests, leaving only the cache and
 * its folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelCacheTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singleton before each test makes every test start from a new instance
        // rather than one left by an earlier test.
        forgetInstance();
    }

    @Test
    public void valuesComeBackWithTheirTypeAndMissingKeysAreNull() {
        ChannelCache cache = ChannelCache.getInstance(app);
        cache.put("9005_12", "{\"kalist\":[]}");
        cache.put("9003_", babies("小明"));

        // get is generic and infers its return type from the target, so the same call yields a
        // String here and a BabyInfoList below.
        String json = cache.get("9005_12");
        BabyInfoList list = cache.get("9003_");
        assertEquals("{\"kalist\":[]}", json);
        assertEquals("小明", list.getBilist().get(0).getBbname());
        // A key never put returns null rather than throwing.
        assertNull(cache.get("9005_13"));
    }

    @Test
    public void serializableValuesSurviveARestartAndTheLatestPutWins() throws Exception {
        ChannelCache.getInstance(app).put("9003_", babies("小明"));
        // The second put for the same key replaces the first, and after the restart only 小红 is
        // read back.
        ChannelCache.getInstance(app).put("9003_", babies("小红"));
        forgetInstance();

        BabyInfoList list = ChannelCache.getInstance(app).get("9003_");
        assertEquals("小红", list.getBilist().get(0).getBbname());
    }

    @Test
    public void aNonSerializableValueReplacesTheStoredOneOnlyUntilRestart() throws Exception {
        ChannelCache.getInstance(app).put("9003_", babies("小明"));
        Object notSerializable = new Object();
        ChannelCache.getInstance(app).put("9003_", notSerializable);
        // Before a restart the same object is returned, so the value is held in memory.
        assertEquals(notSerializable, ChannelCache.getInstance(app).get("9003_"));
        forgetInstance();

        // After a restart neither the object nor the earlier 小明 list comes back, so the
        // non-serializable put also dropped the stored copy.
        assertNull(ChannelCache.getInstance(app).get("9003_"));
    }

    /**
     * Builds a one-baby BabyInfoList, a Serializable value carrying a name the tests can check.
     */
    private static BabyInfoList babies(String name) {
        BabyInfoBean baby = new BabyInfoBean();
        baby.setBbname(name);
        BabyInfoList list = new BabyInfoList();
        list.setBilist(Collections.singletonList(baby));
        return list;
    }

    /**
     * The cache is a process-wide singleton; dropping it stands for a new process reading the cache folder.
     */
    private static void forgetInstance() throws Exception {
        Field instance = ChannelCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
