/*
 * One shared pool of fixed size whose waiting queue is ordered by priority, with daemon threads so
 * they never keep the process alive.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's background pool: waiting tasks (PrioritizedTask) run highest priority first.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ThreadPoolExecutor pool;

    private TaskExecutor() {
        // At least two threads, so a single-core device still gets 2.
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        // Core size equals max size, so the pool never grows and tasks wait in the queue once all
        // threads are busy. The queue sorts by natural ordering, so queued tasks must be
        // comparable.
        pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new PriorityBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "TaskExecutor");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void submit(PrioritizedTask task) {
        // execute queues the task object itself, whereas submit would wrap it in a FutureTask that
        // the priority queue could not order.
        pool.execute(task);
    }
}
