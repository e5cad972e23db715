/*
 * Asks for external storage permission, plus phone state permission unless isNotNeedImeiPermission
 * says otherwise, then closes itself. checkPermission launches the page from the application
 * context, and needRequestPermission and hasPermission let callers decide beforehand. onCreate
 * hands the request to MustCheckPermissionHelper, which calls back into the package-private
 * handlers here. Each handler reports statistics and ends in finish(), which reports the final
 * step. A denial is time-stamped in the secondary SharedPrefs store, and hasDenied then suppresses
 * the page for 24 hours.
 */
package com.syvetor.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.syvetor.business.R;
import com.syvetor.business.statistics.StatisticsReporter;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.vipgift.StringDecoder;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * 必须权限统一申请
 */
public class MustCheckPermissionActivity extends AppCompatActivity {

    // 启动页面，提醒用户授权
    public static void checkPermission() {

        Context context = AppUtils2.getApplication();
        Intent intent = new Intent(context, MustCheckPermissionActivity.class);
        // Required because the context is the Application, not an Activity. Starting an activity
        // from a non-Activity context without a new task fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 启动页面前调用
    public static boolean needRequestPermission(Context context) {
        // 没有取得所需权限，且用户1天内没有拒绝过授权时才需要申请
        return !hasPermission(context) && !hasDenied();
    }

    // 判断是否已取得所需权限
    public static boolean hasPermission(Context context) {
        // Below Android 10 with a changed version, READ_PHONE_STATE must be held as well;
        // otherwise storage permission alone decides.
        if (isNotNeedImeiPermission()) {
            return PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
            );
        }
        return PermissionUtils.hasSelfPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // checkPermission does not consult hasDenied, so it is checked again here. This early exit
        // still goes through finish(), which reports step 3_0 and returns RESULT_OK.
        if (hasDenied()) {
            finish();
            return;
        }

        setContentView(R.layout.permission_statement);

        TextView storageTextView = findViewById(R.id.permission_storage);
        SpannableString content1 = new SpannableString(getString(R.string.permission_storage_text));
        // Bolds the first five characters, so the string resource must be at least that long or
        // setSpan throws.
        content1.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        storageTextView.setText(content1);

        TextView phonestateTextView = findViewById(R.id.permission_phonestate);
        SpannableString content2 = new SpannableString(getString(R.string.permission_phonestate_text));
        // Bolds the first eight characters, with the same length requirement on the resource.
        content2.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        phonestateTextView.setText(content2);

        // The two request paths ask for different sets. requestPhoneStatePermission asks for
        // WRITE_EXTERNAL_STORAGE only, while requestStoragePermission asks for both storage and
        // READ_PHONE_STATE.
        if (isNotNeedImeiPermission()) {
            // 不需要Imei权限
            phonestateTextView.setVisibility(View.GONE);
            // 只申请存储权限
            MustCheckPermissionHelper.requestPhoneStatePermission(this);
            // If the helper found the permissions already held, finish() has already run by now,
            // so step 3_0 is reported before these steps.
            StatisticsReporter.reportStep2_1();
        } else {
            // 需要申请Imei权限
            MustCheckPermissionHelper.requestStoragePermission(this);
            StatisticsReporter.reportStep2_1();
            StatisticsReporter.reportStep2_2();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper matches requestCode 0 or 1 to the permission set that was requested.
        MustCheckPermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

    private boolean hasStoragePermission() {
        return PermissionUtils.hasSelfPermissions(AppUtils2.getApplication(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private boolean hasPhoneStatePermission() {
        return PermissionUtils.hasSelfPermissions(AppUtils2.getApplication(), new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * Reached when both storage and phone state are granted, so both steps report true.
     */
    void checkStorageNeedPermission() {
        StatisticsReporter.reportStep2_11_12(true);
        StatisticsReporter.reportStep2_21_22(true);
        finish();
    }

    void checkStorageNotPhoneStateNeedPermission() {
        StatisticsReporter.reportStep2_11_12(true);
        finish();
    }

    /**
     * Grants can be partial, so each step reports that permission's current state rather than
     * false. saveDenied starts the 24-hour pause.
     */
    void onStorageDenied() {
        saveDenied();
        StatisticsReporter.reportStep2_11_12(hasStoragePermission());
        StatisticsReporter.reportStep2_21_22(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateDenied() {
        saveDenied();
        StatisticsReporter.reportStep2_11_12(false);
        finish();
    }

    /**
     * No rationale UI is shown. proceed() re-issues the system request at once with the same
     * request code.
     */
    void onStorageShowRationale(@NonNull final PermissionRequest request) {
        request.proceed();
    }

    void onStorageNotPhoneStateShowRationale(@NonNull final PermissionRequest request) {
        request.proceed();
    }

    /**
     * Unlike onStorageDenied, this does not call saveDenied, so needRequestPermission can still
     * return true within the day.
     */
    void onStorageNeverAskAgain() {
        StatisticsReporter.reportStep2_11_12(hasStoragePermission());
        StatisticsReporter.reportStep2_21_22(hasPhoneStatePermission());
        finish();
    }

    void onStorageNotPhoneStateNeverAskAgain() {
        StatisticsReporter.reportStep2_11_12(false);
        finish();
    }

    /**
     * Every handler and the early hasDenied exit end here. The caller always sees RESULT_OK, even
     * after a denial, and the zero transitions drop the closing animation.
     */
    @Override
    public void finish() {
        StatisticsReporter.reportStep3_0();
        this.setResult(Activity.RESULT_OK, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    private static void saveDenied() {
        SharedPrefs prefs = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        // Stores the denial time in milliseconds under a decoded key; hasDenied reads the same
        // key.
        prefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        prefs.apply();
    }

    // 判断用户是否在1天内拒绝过授权
    private static boolean hasDenied() {
        SharedPrefs prefs = SharedPrefs.openSecondaryStore(AppUtils2.getApplication());
        long last = prefs.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        // A missing key reads as 0, so the difference is huge and this returns false. A denial 3
        // hours ago gives 10800000 ms, which is under 86400000 ms (24 hours), so this returns
        // true.
        return System.currentTimeMillis() - last < 86400000L;
    }

    // 是否需要Imei权限：
    private static boolean isNotNeedImeiPermission() {
        // 判断逻辑：Android 10 及以上不需要；Android 10 以下仅在 hasVersionChanged 为真时需要
        boolean result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !AppPreferences.getInstance().hasVersionChanged();
        // For example, API 28 with hasVersionChanged true gives false, so READ_PHONE_STATE is
        // requested; API 29 gives true regardless. Only the true outcome is logged.
        if (result) {
            LogUtils.log(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

}
