/*
 * An abstract parent shared by the start and stop tutorial fragments that adds no members of its
 * own to r_2.
 */
package app.tutorial;

import androidx.fragment.app.r_2;

public abstract class TutorialFragmentBase extends r_2 {
}
