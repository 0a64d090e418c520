// Stand-in for the Paper (paperdb) SDK, which no registry serves: only Paper.init, book and bookOn,
// as KirkLogger and LogStore call them. Books are folders of files under the app's files dir.
package io.paperdb;

import android.content.Context;

import java.io.File;

public final class Paper {
    private static final String DEFAULT_DB_NAME = "io.paperdb";

    private static File rootDir;

    private Paper() {
    }

    /**
     * Must run before the first book() call; books then live under the app's files dir.
     */
    public static void init(Context context) {
        rootDir = context.getApplicationContext().getFilesDir();
    }

    public static Book book(String name) {
        if (rootDir == null) {
            throw new PaperDbException("Paper.init is not called");
        }
        return new Book(new File(new File(rootDir, DEFAULT_DB_NAME), name));
    }

    /**
     * A book stored under [location] instead of the app's files dir.
     */
    public static Book bookOn(String location, String name) {
        return new Book(new File(new File(location, DEFAULT_DB_NAME), name));
    }
}
