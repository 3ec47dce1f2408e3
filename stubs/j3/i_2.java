/**
 * Stands for Play services' Task: e is continueWithTask (the continuation returns the next task),
 * i is onSuccessTask (runs only after success; a failure passes on unchanged). s_2 is the one
 * implementation.
 */
package j3;

import java.util.concurrent.Executor;

public abstract class i_2 {
    public abstract i_2 e(Executor executor, a_2 continuation);

    public abstract i_2 i(Executor executor, h_2 continuation);
}
