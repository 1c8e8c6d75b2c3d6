/*
 * Small Android helpers that open a mail composer for an address, fall back to copying text to the
 * clipboard with a toast when that fails, and copy plain text.
 */
package com.dorvirix.android.donate.utility;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.welnedor.replaylib.R;

public class Util {


    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    /**
     * When no activity takes the mail intent, this copies the app's email string resource instead
     * and shows a long toast.
     */
    public static void toEmail(Activity a, String email) {
        if (!toEmailWithResult(a, email)) {
            copy(a, "email", getString(a, R.string.email));
            Toast.makeText(a.getApplicationContext(), "copy", Toast.LENGTH_LONG).show();
        }
    }

    public static boolean toEmailWithResult(Activity a, String email) {
        // Any exception from building or starting the intent, such as no mail app being present,
        // yields false instead of propagating.
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:".concat(email)));
            Log.e("邮箱", "邮件： ：" + email);
            data.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            a.startActivity(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    public static boolean copy(Context context, String label, String content) {
        ClipboardManager clipBoard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Returns false without copying when the clipboard service is unavailable; otherwise the
        // text replaces the current primary clip.
        if (clipBoard == null) {
            return false;
        }
        ClipData clip = ClipData.newPlainText(label, content);
        clipBoard.setPrimaryClip(clip);
        return true;
    }


}
