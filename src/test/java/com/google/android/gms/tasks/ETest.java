/*
 * Builds e from an executor that only queues runnables and a listener that records tasks. The test
 * asserts that onComplete does not call the listener until the queued runnable runs, that the same
 * task is handed over, and that a null listener queues nothing.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ETest {

    @Test
    public void handsTheFinishedTaskToItsListenerOnTheExecutor() {
        List<Runnable> queued = new ArrayList<>();
        List<Task<String>> done = new ArrayList<>();
        Task<String> task = new Task<String>() {
        };

        new e<String>(queued::add, done::add).onComplete(task);
        assertTrue(done.isEmpty());
        queued.get(0).run();
        assertEquals(1, done.size());
        assertSame(task, done.get(0));

        queued.clear();
        new e<String>(queued::add, null).onComplete(task);
        assertTrue(queued.isEmpty());
    }
}
