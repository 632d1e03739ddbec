/*
 * Checks EventDispatcher's routing of an event code and name to registered handlers. Handlers run
 * by ascending priority, the newest first among equals, and the run stops at the first one
 * returning true. A null name matches every name of the code. An EventSession can end itself and
 * stop the current dispatch, and an EventBus groups registrations so they can be paused or removed
 * together. The dispatcher is used statically, so each test clears the bus afterwards to keep its
 * handlers out of the next test.
 */
package com.sylavia.sdk.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    /**
     * All registrations use this code, and CODE + 1 serves as an unrelated code.
     */
    private static final int CODE = 990001;
    private final List<String> calls = new ArrayList<>();
    private final EventBus bus = new EventBus();

    @After
    public void clearBus() {
        bus.clear();
    }

    private EventHandler record(final String tag, final boolean stop) {
        // List.add returns true here, so the handler returns stop. A true result ends the
        // dispatch.
        return (code, name, data, session) -> calls.add(tag + ":" + data) && stop;
    }

    @Test
    public void handlersRunByPriorityNewestFirstUntilOneReturnsTrue() {
        EventDispatcher.register(CODE, "onBackPressed", record("activity", false), 10000, bus);
        EventDispatcher.register(CODE, "onBackPressed", record("popup", false), 1, bus);
        EventDispatcher.register(CODE, "onBackPressed", record("plain", false), bus);
        EventDispatcher.register(CODE, "onBackPressed", record("drawer", false), 1, bus);
        EventDispatcher.register(CODE, null, record("any", false), 5000, bus);
        EventDispatcher.register(CODE, "menu", record("menu", false), bus);
        EventDispatcher.register(CODE + 1, "onBackPressed", record("other", false), bus);
        EventDispatcher.dispatch(CODE, "onBackPressed", "a");
        // drawer and popup (priority 1, newest first) run first, then plain (no priority), any
        // (5000) and activity (10000). The "menu" and CODE + 1 handlers do not match.
        assertEquals(Arrays.asList("drawer:a", "popup:a", "plain:a", "any:a", "activity:a"), calls);

        calls.clear();
        EventDispatcher.register(CODE, "onBackPressed", record("stop", true), 50, bus);
        EventDispatcher.dispatch(CODE, "onBackPressed", "b");
        // stop (50) runs ahead of plain, and plain ran ahead of the newer any (5000). So the
        // priority used when none is given lies between 50 and 5000.
        assertEquals(Arrays.asList("drawer:b", "popup:b", "stop:b"), calls);
    }

    @Test
    public void sessionEndsItselfAndStopsTheDispatch() {
        EventDispatcher.register(CODE, null, (code, name, data, session) -> {
            calls.add("once:" + data);
            // The session cancels itself and marks the event handled while still returning false.
            // That ends dispatch 1 before "later" and keeps it out of dispatch 2.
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
        // A registration with no bus belongs to no bus and ends only through its own session.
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
        // The inactive bus skips its handler in dispatch 1. In dispatch 2 the newer bus handler
        // runs before the older free one. After clear and cancel, dispatch 4 reaches no handler.
        assertEquals(Arrays.asList("free:1", "bus:2", "free:2", "free:3"), calls);
    }
}
