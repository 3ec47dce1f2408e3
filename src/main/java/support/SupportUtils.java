/*
 * Static pass-throughs: resolveOrThrow forwards to MaterialAttributes' typed-value lookup, and
 * fail forwards its code to ArgsBuilder.fail.
 */
package support;

import android.content.Context;
import android.util.TypedValue;

import app.job.ArgsBuilder;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Small helpers of the interval editor's list controller: the theme lookup its calendar-style
 * constructor makes, and the failure on a case that can't happen.
 */
public final class SupportUtils {

    /** The theme's value of attr; throws naming the component when the theme lacks it. */
    public static TypedValue resolveOrThrow(int attr, Context context, String component) {
        // The argument order differs: attr comes first here but second in the library call, after
        // the context.
        return MaterialAttributes.resolveTypedValueOrThrow(context, attr, component);
    }

    /** Fails on a case that can't happen, under the given code. */
    public static void fail(String code) {
        ArgsBuilder.fail(code);
    }
}
