/*
 * Wraps the stock StartActivityForResult contract so a caller registers one typed contract for a
 * picker. The launched intent passes through as given, and the answer comes back as an
 * ActivityResult holding the code and the returned intent.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts the given picker intent and hands back the picker's result code and data.
 */
public final class PickerContract extends ActivityResultContract<Intent, ActivityResult> {

    /**
     * The stock contract holds no state, so one instance serves every launch.
     */
    private final ActivityResultContracts.StartActivityForResult delegate =
            new ActivityResultContracts.StartActivityForResult();

    @Override
    public Intent createIntent(Context context, Intent input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return delegate.parseResult(resultCode, intent);
    }
}
