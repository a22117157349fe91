/*
 * A Runnable whose run just calls execute, ordered by a non-negative priority so that sorted
 * collections put larger values first.
 */
package unnamed;

public abstract class PrioritizedTask implements Runnable, Comparable<PrioritizedTask> {

    public final int priority;

    public PrioritizedTask(int priority) {
        // Zero is allowed; only negative values are rejected.
        if (priority < 0) {
            throw new IllegalArgumentException();
        }

        this.priority = priority;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }

    // Higher priority sorts first
    @Override
    public int compareTo(PrioritizedTask other) {
        int left = getPriority();
        int right = other.getPriority();

        // E.g. 5 against 2 gives -1.
        return left < right ? 1 : left > right ? -1 : 0;
    }

    public int getPriority() {
        return priority;
    }
}
