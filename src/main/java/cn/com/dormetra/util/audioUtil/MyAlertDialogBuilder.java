/*
 * An AlertDialog.Builder that adds nothing; it only forwards the context.
 */
package cn.com.dormetra.util.audioUtil;

import android.app.AlertDialog;
import android.content.Context;

public class MyAlertDialogBuilder extends AlertDialog.Builder {
    public MyAlertDialogBuilder(Context context) {
        super(context);
    }
}
