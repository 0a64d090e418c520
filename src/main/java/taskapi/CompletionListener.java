package taskapi;

/**
 * Told by a task when it completes; a task keeps these until then.
 */
public interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
