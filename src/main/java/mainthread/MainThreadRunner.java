/*
 * Serializes tasks per id on the main looper. A map entry for an id means a drain for it is
 * already posted or running, so enqueue posts a new drain only when it creates the entry. drain
 * removes the entry under the same lock once the queue is empty.
 */
package mainthread;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayDeque;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;

/**
 * Runs tasks on the main thread, one queue per task id: tasks under the same id run one after
 * another in the order they came, tasks under different ids do not wait for each other. A task is
 * never run inline on the calling thread.
 */
public final class MainThreadRunner {
    public final Handler handler;
    public final HashMap<String, ArrayDeque<Function0>> queues = new HashMap<>();

    public MainThreadRunner(Context context) {
        this.handler = new Handler(context.getMainLooper());
    }

    public final void enqueue(String id, Function0 task) {
        synchronized (queues) {
            ArrayDeque<Function0> queue = queues.get(id);
            if (queue != null) {
                // A drain for this id is already posted; it will reach this task too.
                queue.add(task);
                return;
            }
            queue = new ArrayDeque<>();
            queue.add(task);
            queues.put(id, queue);
        }
        // Posted outside the lock. The entry already exists, so tasks added in the meantime join
        // this drain.
        handler.post(() -> drain(id));
    }

    /**
     * Same as enqueue: the task joins the queue of its name.
     */
    public final void run(String name, Function0 task) {
        enqueue(name, task);
    }

    private void drain(String id) {
        while (true) {
            Function0 next;
            synchronized (queues) {
                ArrayDeque<Function0> queue = queues.get(id);
                next = queue == null ? null : queue.poll();
                if (next == null) {
                    queues.remove(id);
                    return;
                }
            }
            // Runs outside the lock, so a task may enqueue more work, even for its own id, and
            // this loop then picks it up.
            next.invoke();
        }
    }
}
