package taskapi;

import tasks.TaskImpl;

/**
 * Creates a task and completes it from outside: the first setResult or setException decides the
 * outcome.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
