package com.velrazo.waterpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velrazo.waterpuzzle.advert.RedEyeAdvert;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import axis.AxisServer;

/** Boots the app as Robolectric does from the manifest; the app-info stand-in answers every start with IntV 100. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static AxisServer axis;
    protected MainApp app;

    @BeforeClass
    public static void startAxis() throws Exception {
        if (axis == null) axis = AxisServer.start(100);
    }

    @Before
    public void resetStatics() {
        RedEyeAdvert.IsIntervalOk = false;
        RedEyeAdvert.IsByLoadOk = false;
        RedEyeAdvert.IsLoadingOk = false;
        app = MainApp.Ins();
    }

    protected static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until a background thread's result has arrived, or two seconds have passed. */
    protected static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** What reached Unity, as "Object.Method message". */
    protected static List<String> unity() {
        return logs("Unity");
    }
}
