// Stand-in for the Paper (paperdb) SDK, which no registry serves: the unchecked exception a book
// throws when it can't read or write a value.
package io.paperdb;

public class PaperDbException extends RuntimeException {
    public PaperDbException(String message) {
        super(message);
    }

    public PaperDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
