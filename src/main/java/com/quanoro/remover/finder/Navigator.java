/*
 * Static helpers build an explicit Intent for each screen, attach extras under the keys "type" and
 * "info", and start the activity from the given context. Receivers must read "type" with the
 * matching getter: most helpers put a String there, but startFastAnimation and
 * startDuplicateResult put an int. startFastAnimation also increments a counter kept in
 * AppPreferences.
 */
package com.quanoro.remover.finder;

import android.content.Context;
import android.content.Intent;

import com.quanoro.remover.fileutil.AppPreferences;
import com.quanoro.remover.mvp.activity.DeleteResultActivity;
import com.quanoro.remover.mvp.activity.DuplicateResultActivity;
import com.quanoro.remover.mvp.activity.FastAnimationActivity;
import com.quanoro.remover.mvp.activity.FileInfoActivity;
import com.quanoro.remover.mvp.activity.MainActivity;
import com.quanoro.remover.mvp.activity.base.BaseActivity;
import com.quanoro.remover.model.ScanTarget;

public class Navigator {

    public static void startMain(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static void startMainWithType(Context context, String type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startFastAnimation(Context context, int status) {
        Intent intent = new Intent(context, FastAnimationActivity.class);
        intent.putExtra("type", status);
        context.startActivity(intent);

        // Counts these launches under "upgrade_pro", stopping once the count reaches 100
        int countShowUpgrade = AppPreferences.getInstance().getInt("upgrade_pro", 0);
        // Reads, then writes the stored count; for example, a stored 99 becomes 100 and from then
        // on this branch is skipped. A missing key starts at 0.
        if (countShowUpgrade != 100) {
            AppPreferences.getInstance().putInt("upgrade_pro", countShowUpgrade + 1);
        }
    }

    public static void startDeleteResult(Context context, String type, String info) {
        Intent intent = new Intent(context, DeleteResultActivity.class);
        intent.putExtra("type", type);
        // Here "info" is a free-form String, while startFileInfo puts a ScanTarget under the same
        // key, so each receiver must read it as its own type.
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static void startDuplicateResult(Context context, int type) {
        Intent intent = new Intent(context, DuplicateResultActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startFileInfo(BaseActivity activity, String type, ScanTarget scanTarget) {
        Intent intent = new Intent(activity, FileInfoActivity.class);
        intent.putExtra("type", type);
        // Compiles only against the Parcelable or Serializable putExtra overload, so ScanTarget
        // must implement one of them.
        intent.putExtra("info", scanTarget);
        // Request code 0 sends the result back to this activity's onActivityResult, which is why
        // this helper takes a BaseActivity rather than a plain Context.
        activity.startActivityForResult(intent, 0);
    }
}
