/*
 * A tutorial fragment that inflates the start tutorial layout in I. In U it gives the layout's
 * start button a click listener, an l_2 created with 29 and this fragment.
 */
package app.tutorial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.r_2;

import com.google.android.material.datepicker.l_2;
import com.priteria.multitimer.R;

public final class StartTutorialFragment extends TutorialFragmentBase {
    public static final int DEFAULT_ARG = 0;

    @Override
    public final View I(LayoutInflater inflater, ViewGroup container) {
        // Passing false for attachToRoot means the container only supplies layout parameters and
        // the view is not added to it here.
        return inflater.inflate(R.layout.a_tutorial_start, container, false);
    }

    @Override
    public final void U(View view) {
        // The lookup is not null-checked, so the layout must contain start_button or
        // setOnClickListener throws.
        final Button closeButton = view.findViewById(R.id.start_button);
        final r_2 self = this;
        closeButton.setOnClickListener(new l_2(29, self));
        return;
    }
}
