/** Stands for androidx.activity.result.ActivityResultLauncher: a is launch. */
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;

public final class d_2 extends ActivityResultLauncher<Object> {
    public final ActivityResultLauncher b;

    public d_2(ActivityResultLauncher launcher) {
        this.b = launcher;
    }

    public final void a(Object input) {
        this.b.launch(input);
    }

    @Override
    public void launch(Object input, ActivityOptionsCompat options) {
        this.b.launch(input, options);
    }

    @Override
    public void unregister() {
        this.b.unregister();
    }

    @Override
    public ActivityResultContract getContract() {
        return this.b.getContract();
    }
}
