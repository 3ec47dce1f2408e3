// Stand-in for androidx.appcompat.app.AlertDialog (minified name used by the code).
package app.entity;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class l_2 extends AlertDialog {
    public l_2(Context context) {
        super(context);
    }
}
