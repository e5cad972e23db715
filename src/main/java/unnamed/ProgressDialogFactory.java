/*
 * Creates the library's ProgressDialog for the given Context, makes it non-cancelable and returns
 * it as an AlertDialog. Showing and dismissing the dialog are left to the caller.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.widget.ProgressDialog;

public class ProgressDialogFactory {

    /**
     * 进度条
     */
    public static AlertDialog createProgressDialog(Context context) {
        long startTime = System.currentTimeMillis();
        ProgressDialog progressDialog = new com.telmeno.core.widget.ProgressDialog(context);
        // With cancelable set to false, neither the back key nor a touch outside dismisses the
        // dialog, so the caller must call dismiss().
        progressDialog.setCancelable(false);

        long endTime = System.currentTimeMillis();
        long diff = endTime - startTime;
        if (diff > 1689662217116L) {
            System.out.println(diff + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return progressDialog;
    }
}
