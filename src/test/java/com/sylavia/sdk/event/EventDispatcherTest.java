package com.sylavia.sdk.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private static final int CODE = 990001;
    private final List<String> calls = new ArrayList<>();
    private final EventBus bus = new EventBus();

    @After
    public void clearBus() {
        bus.clear();
    }

    private EventHandler record(final String tag, final boolean stop) {
        return (code, name, data, session) -> {
            calls.add(tag + ":" + data);
            return stop;
        };
    }

    @Test
    public void handlersRunByPriorityNewestFirstUntilOneReturnsTrue() {
        EventDispatcher.register(CODE, "onBackPressed", record("activity", false), 10000, bus);
        EventDispatcher.register(CODE, "onBackPressed", record("popup", false), 1, bus);
        EventDispatcher.register(CODE, "onBackPressed", record("plain", false), bus);
        EventDispatcher.register(CODE, "onBackPressed", record("drawer", false), 1, bus);
        EventDispatcher.dispatch(CODE, "onBackPressed", "a");
        assertEquals(Arrays.asList("drawer:a", "popup:a", "plain:a", "activity:a"), calls);

        calls.clear();
        EventDispatcher.register(CODE, "onBackPressed", record("stop", true), 50, bus);
        EventDispatcher.dispatch(CODE, "onBackPressed", "b");
        assertEquals(Arrays.asList("drawer:b", "popup:b", "stop:b"), calls);
    }

    @Test
    public void aNullNameHearsEveryNameOfItsCodeOnly() {
        EventDispatcher.register(CODE, null, record("any", false), bus);
        EventDispatcher.register(CODE, "menu", record("menu", false), bus);
        EventDispatcher.dispatch(CODE, "onBackPressed", 1);
        EventDispatcher.dispatch(CODE + 1, "menu", 2);
        EventDispatcher.dispatch(CODE, "menu", 3);
        assertEquals(Arrays.asList("any:1", "menu:3", "any:3"), calls);
    }

    @Test
    public void sessionEndsItselfOrStopsTheDispatchByMarkingItHandled() {
        EventDispatcher.register(CODE, null, (code, name, data, session) -> {
            calls.add("once:" + data);
            session.cancel();
            session.markHandled();
            return false;
        }, 1, bus);
        EventDispatcher.register(CODE, null, record("later", false), 2, bus);
        EventDispatcher.dispatch(CODE, null, 1);
        EventDispatcher.dispatch(CODE, null, 2);
        assertEquals(Arrays.asList("once:1", "later:2"), calls);
    }

    @Test
    public void busScopesItsSessions() {
        EventSession own = EventDispatcher.register(CODE, null, record("free", false));
        EventDispatcher.register(CODE, null, record("bus", false), bus);
        bus.setActive(false);
        EventDispatcher.dispatch(CODE, null, 1);
        bus.setActive(true);
        EventDispatcher.dispatch(CODE, null, 2);
        bus.clear();
        EventDispatcher.dispatch(CODE, null, 3);
        own.cancel();
        EventDispatcher.dispatch(CODE, null, 4);
        assertEquals(Arrays.asList("free:1", "bus:2", "free:2", "free:3"), calls);
    }

    @Test
    public void delayHandsTheRestToALaterTurnOfTheMainThread() {
        EventDispatcher.register(CODE, null, (code, name, data, session) -> {
            calls.add("first:" + data);
            session.delay();
            return false;
        }, 1, bus);
        EventDispatcher.register(CODE, null, record("second", false), 2, bus);
        EventDispatcher.dispatch(CODE, null, "x");
        assertEquals(Arrays.asList("first:x"), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first:x", "second:x"), calls);
    }
}
