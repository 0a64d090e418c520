package taskapi;

/**
 * Called once the task completes, whether it succeeded, failed or was cancelled.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
