/*
 * Runs tasks on one ScheduledExecutorService, made from a thread factory when constructed and held
 * in an AtomicReference. scheduleDirect wraps each Runnable through RxJavaPlugins.onSchedule and
 * submits it at once or after a delay, returning the task as its Disposable. Workers share that
 * executor but track their own tasks in a CompositeDisposable, so disposing a worker disposes only
 * what it scheduled. A rejected submission goes to RxJavaPlugins.onError and yields
 * EmptyDisposable.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {
    /**
     * Created with zero core threads and shut down in the static initializer.
     */
    public static final ScheduledExecutorService SHUTDOWN_EXECUTOR = Executors.newScheduledThreadPool(0);
    public static final RxThreadFactory SINGLE_THREAD_FACTORY;
    static final String THREAD_NAME_PREFIX = "RxSingleScheduler";
    static final String KEY_SINGLE_PRIORITY = "rx2.single-priority";
    public final AtomicReference<ScheduledExecutorService> executor;
    static {
        SHUTDOWN_EXECUTOR.shutdown();
        // Thread priority from the system property, clamped to 1..10
        int priority = Math.max(1, Math.min(10, Integer.getInteger(KEY_SINGLE_PRIORITY, 5).intValue()));
        SINGLE_THREAD_FACTORY = new RxThreadFactory(THREAD_NAME_PREFIX, priority, true);
    }
    public SingleScheduler() {
        this(SINGLE_THREAD_FACTORY);
    }
    public SingleScheduler(ThreadFactory threadFactory) {
        executor = new AtomicReference<ScheduledExecutorService>();
        executor.lazySet(createExecutor(threadFactory));
    }
    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        final ScheduledDirectTask runnable = new ScheduledDirectTask(RxJavaPlugins.onSchedule(run));
        try {
            Future<?> f;
            // Zero and negative delays both mean run now.
            if (delay <= 0L) {
                f = executor.get().submit(runnable);
            } else {
                f = executor.get().schedule(runnable, delay, unit);
            }
            // The future is attached after submission, so the task may already be running when
            // this line executes.
            runnable.setFuture(f);
            return runnable;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }
    @Override
    public Worker createWorker() {
        // Each worker keeps the executor current at creation.
        return new ScheduledWorker(executor.get());
    }
    public static final class ScheduledWorker extends Worker {
        public final CompositeDisposable tasks;
        public final ScheduledExecutorService executor;
        public volatile boolean disposed;
        public ScheduledWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }
        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // A disposed worker accepts no further work and schedules nothing.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }
            final Runnable onSchedule = RxJavaPlugins.onSchedule(action);
            ScheduledRunnable task = new ScheduledRunnable(onSchedule, tasks);
            // The task joins the set before submission, so dispose reaches it even while it is
            // still queued.
            tasks.add(task);
            try {
                Future<?> f;
                if (delayTime <= 0) {
                    f = executor.submit((Callable<Object>) task);
                } else {
                    f = executor.schedule((Callable<Object>) task, delayTime, unit);
                }
                task.setFuture(f);
            } catch (RejectedExecutionException e) {
                // A rejection disposes the whole worker, so its later schedule calls return
                // EmptyDisposable.
                dispose();
                RxJavaPlugins.onError(e);
                return EmptyDisposable.INSTANCE;
            }

            return task;
        }
        @Override
        public void dispose() {
            // The flag makes repeat calls do nothing after the first.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }
    }
}
