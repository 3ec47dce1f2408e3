/**
 * Stands for androidx.fragment.app.Fragment under its minified name. The real Fragment does the
 * work: its lifecycle calls hand on to the short names that subclasses override (E onAttach,
 * I onCreateView, U onViewCreated, S onResume, L onDetach, G onCreateAnimation), and the fields
 * G (the view), F (the container), v (the parent fragment) and J (the animation settings) mirror
 * the fragment's own state.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class r_2 extends Fragment {

    /** The custom animations of this fragment (enter, exit, pop enter, pop exit, transition). */
    public static final class AnimInfo {
        public int d;
        public int e;
        public int f;
        public int g;
        public int h;
    }

    public View G;
    public ViewGroup F;
    public Fragment v;
    public AnimInfo J;

    @Override
    public void onAttach(Context context) {
        this.v = getParentFragment();
        E(context);
    }

    public void E(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.F = container;
        return I(inflater, container);
    }

    public View I(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // G is set only here, so it stays null between I's return and this call, while the real
        // getView() already gives the view then.
        this.G = view;
        U(view);
    }

    public void U(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.G = null;
    }

    @Override
    public void onResume() {
        S();
    }

    public void S() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        L();
    }

    public void L() {
        super.onDetach();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return G(nextAnim);
    }

    public Animation G(int nextAnim) {
        return null;
    }

    /** setAnimations: the values also go to the real fragment. */
    public final void e0(int enter, int exit, int popEnter, int popExit) {
        if (this.J == null && enter == 0 && exit == 0 && popEnter == 0 && popExit == 0) {
            return;
        }
        if (this.J == null) {
            this.J = new AnimInfo();
        }
        this.J.d = enter;
        this.J.e = exit;
        this.J.f = popEnter;
        this.J.g = popExit;
        setAnimations(enter, exit, popEnter, popExit);
    }

    /**
     * registerForActivityResult, with the callback and contract in the order the callers give. The
     * callback is a minified b_2 or a real ActivityResultCallback; the launcher is a d_2, typed as
     * the caller's field.
     */
    @SuppressWarnings("unchecked")
    public final <L extends ActivityResultLauncher> L Y(Object callback, ActivityResultContract contract) {
        ActivityResultCallback real = callback instanceof androidx.activity.result.b_2
                ? (ActivityResultCallback) androidx.activity.result.b_2.bridge((androidx.activity.result.b_2) callback)
                : (ActivityResultCallback) callback;
        return (L) new androidx.activity.result.d_2(registerForActivityResult(contract, real));
    }

    /** requireContext. */
    public final Context b0() {
        return requireContext();
    }

    /** getString. */
    public final String B(int resId) {
        return getString(resId);
    }

    /** setHasOptionsMenu(true). */
    public final void g0() {
        setHasOptionsMenu(true);
    }

    /** startActivity. */
    public final void h0(android.content.Intent intent) {
        startActivity(intent);
    }

    /** getActivity. */
    public final Activity s() {
        return getActivity();
    }

    /** getChildFragmentManager. */
    public final k0_2 t() {
        return new k0_2(getChildFragmentManager());
    }

    /** getContext. */
    public final Context u() {
        return getContext();
    }

    /** The fragment's lifecycle state, mState (7 resumed). */
    public final int getB() {
        return mState;
    }
}
