/** Stands for Firebase's direct executor: runs each command at once on the calling thread. */
package f5;

import java.util.concurrent.Executor;

public enum i_2 implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
