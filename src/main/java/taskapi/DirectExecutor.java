package taskapi;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread.
 */
public final class DirectExecutor implements Executor {
    private static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    public static Executor get() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
