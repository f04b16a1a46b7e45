/*
 * Drives Android runtime permission requests from an Activity through one shared instance. Each
 * request method finds which permissions are missing, then reports success to the caller's
 * listener, asks the system, shows a tips dialog whose button re-enters a request method, or shows
 * a warning dialog that opens the app's settings page. The listener from the latest request is
 * kept in a field so the tips dialogs can reuse it. A set of already-requested permissions lets
 * later calls tell a first request from a permanent denial. System request results arrive in the
 * Activity's onRequestPermissionsResult, where verifyPermissions can check the grant array.
 */
package com.callenor.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 动态权限申请工具类
 */
public class PermissionsUtils {
    /**
     * Default set to request; it is public and not final, so any caller can replace the array or
     * change its entries.
     */
    public static String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
    /**
     * Request code callers can pass as the request argument and match in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 17;

    public static final String PERMISSION_RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Created lazily on the first getInstance call; the synchronized getter keeps two threads from
     * each creating one.
     */
    private static PermissionsUtils instance;
    /**
     * Listener from the most recent request call. The tips dialogs read it when their button
     * re-runs a request, so a request made before the button is pressed replaces which listener
     * gets notified.
     */
    OnPermissionListener onPermissionListener;

    public static synchronized PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }

        return instance;
    }

    /**
     * When true, the next getDeniedPermissions scan skips the settings-dialog shortcut. Every scan
     * resets it to false, so it covers one call only.
     */
    private boolean isFlag;
    /**
     * Permissions already put to the system in this process. No rationale is due both before the
     * first request and after a denial for good; only the second case sends the user to settings.
     */
    private final Set<String> requested = new HashSet<>();

    public void setFlag(boolean flag) {
        // Has effect only if set just before the request that should use it, since the next scan
        // clears it.
        isFlag = flag;
    }

    /**
     * 版本判断。当手机系统为 23 及以上时，才有必要去判断权限是否获取
     *
     * @param activity
     */
    public void requestPermission(Activity activity, String[] perList, int request, OnPermissionListener onPermissionListener) {
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 permissions are granted at install time, so the method returns without
            // calling the listener.
            return;
        }
        this.onPermissionListener = onPermissionListener;
        // The scan also marks each returned permission as requested, and it may show the settings
        // dialog and stop early.
        List<String> deniedPermissions = getDeniedPermissions(activity, perList);
        if (deniedPermissions.isEmpty()) {
            //全部权限通过
            Log.e("ttttt", "requestPermissions   isEmpty");
            // An empty denied list counts as success only when every permission is granted: it is
            // also empty when the scan stopped at the settings dialog.
            if (checkPermissions(activity, perList)) {
                onPermissionListener.permissionSuccess();
            }
        } else {//重新申请权限
            try {
                Log.e("ttttt", "requestPermissions   toArray");
                // Only the missing permissions are asked for, with request as the code. The
                // outcome goes to the Activity, and this path never calls the listener.
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 版本判断。当手机系统为 23 及以上时，才有必要去判断权限是否获取
     *
     * @param activity
     */
    public void requestPermissionRationale(final Activity activity, final String[] perList, final int request, boolean needTip, OnPermissionListener onPermissionListener) {
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        this.onPermissionListener = onPermissionListener;
        List<String> deniedPermissions = getDeniedPermissions(activity, perList);
        if (deniedPermissions.isEmpty()) {
            //全部权限通过
            Log.e("ttttt", "requestPermissions  READ_PHONE_STATE isEmpty");
            // Same double check as requestPermission: an empty list left by a scan that stopped at
            // the settings dialog must not report success.
            if (checkPermissions(activity, perList)) {
                onPermissionListener.permissionSuccess();
            }
        } else if (needTip) {
            // With needTip nothing is requested yet. The dialog's button calls requestPermission
            // with the full perList and the stored listener, which scans again.
            showTipsDialog(activity, perList, request);
        } else {//重新申请权限
            try {
                Log.e("ttttt", "requestPermissions toArray");
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 申请单个权限
     *
     * @param activity
     * @param permission
     * @param request
     * @param onPermissionListener
     */
    public void requestPermissionSingle(final Activity activity, String permission, final int request, OnPermissionListener onPermissionListener) {

        if (Build.VERSION.SDK_INT < 23) return;
        this.onPermissionListener = onPermissionListener;
        // An already granted permission reports success at once; otherwise the code chooses
        // between a system request and the settings dialog.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ttttt", "requestPermissions =" + permission);
            boolean permissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission);
            // When no rationale is due for a permission asked before, it was denied for good, so no
            // system request is made. The user is sent to the settings dialog instead.
            if (!permissionRationale && requested.contains(permission)) {
                // 不需要显示申请理由时，引导用户去设置页开启权限
                showWaringDialog(activity);
            } else {
                // Example: the first call for CAMERA adds it here and asks the system. If the user
                // then denies with don't-ask-again, no rationale is due, so the next call finds
                // CAMERA in the set and shows the settings dialog. After a plain denial a
                // rationale is due, so the system is asked again.
                requested.add(permission);
                try {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{permission},
                            request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            onPermissionListener.permissionSuccess();
        }


    }


    /**
     * Unlike requestPermissionSingle, the direct-request path here neither reads nor adds to the
     * requested set. Only the tips-dialog path goes through requestPermissionSingle, which does.
     */
    public void requestPermissionSingleRationale(final Activity activity, String permission, final int request, boolean needTip, OnPermissionListener onPermissionListener) {
        if (Build.VERSION.SDK_INT < 23) return;
        this.onPermissionListener = onPermissionListener;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            Log.e("ttttt", "requestPermissions =" + permission);
            // needTip false forces a direct request. With needTip true, the tips dialog appears
            // only when the system says a rationale is due, which is after an earlier plain
            // denial.
            boolean permissionRationale = needTip && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission);
            if (!permissionRationale) {
                try {
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //需显示引导提示
                showTipsDialog(activity, permission, request);
            }
        } else {
            // Reached only when the permission is already granted; a grant made later in the
            // system dialog is not reported here.
            onPermissionListener.permissionSuccess();
        }
    }

    /**
     * 判断是否已有全部权限
     */
    public boolean checkPermissions(Activity activity, String[] permissions) {
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (Build.VERSION.SDK_INT < 23) {
            // Below API 23 every permission counts as granted.
            return true;
        }
        // Returns false at the first missing permission; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    private List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<>();
        // Results keep perList order. Granted permissions are skipped and never added to the set.
        for (String perm : permissions) {
            Log.e("ttttt", "requestPermissions =" + perm);
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                boolean permissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        perm);
                Log.e("ttttt", "requestPermissions PermissionRationale=" + permissionRationale + ",-- 1111=" + perm);
                // Unless setFlag(true) was called, the first denied permission that was asked
                // before and has no rationale due shows the settings dialog and stops the scan.
                // Later entries are not checked, and only the permissions before it are returned.
                if (!isFlag && !permissionRationale && requested.contains(perm)) {
                    showWaringDialog(activity);
                    // Example: with perList {A, B, C}, A granted and B asked before and now
                    // permanently denied, the dialog shows at B, the list comes back empty, and C
                    // is neither checked nor marked.
                    break;
                }
                needRequestPermissionList.add(perm);
                // Marked as soon as it is returned, before any system request is made.
                requested.add(perm);
            }
        }
        // Reset on every scan, including one that stopped early at the dialog.
        isFlag = false;
        return needRequestPermissionList;
    }


    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean verifyPermissions(int[] grantResults) {
        // Returns false at the first non-granted result; an empty array returns true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 提示对话框
     */
    public void showTipsDialog(final Activity context, final String[] perList, final int request) {
        // There is a single button, and the dialog stays cancelable by default, so back or an
        // outside touch dismisses it without requesting anything.
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("提醒")
                .setMessage("当前应用缺少必要权限,请单击【确定】申请权限。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Re-enters the multi-permission path with the listener stored at the time
                        // of the click, not one captured when the dialog was built.
                        requestPermission(context, perList, request, onPermissionListener);
                    }
                })
                .show();

    }

    /**
     * 提示对话框
     */
    public void showTipsDialog(final Activity context, final String permission, final int request) {
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限,请单击【确定】申请权限。")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Goes through requestPermissionSingle, so this request is recorded in the
                        // requested set.
                        requestPermissionSingle(context, permission, request, onPermissionListener);
                    }
                })
                .show();

    }

    /**
     * 警告对话框
     */
    public void showWaringDialog(final Context context) {
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle("警告")
                .setMessage("请前往设置->应用->" + context.getPackageName() + "->权限中打开相关权限，否则功能无法正常运行！")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The package-scheme URI names this app, so the system opens this app's
                        // own details page, where permissions can be switched on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                })
                .show();

    }


    /**
     * Called only when every asked permission is already granted at call time; grants and denials
     * in the system dialog are never reported through it.
     */
    public interface OnPermissionListener {
        public void permissionSuccess();
    }
}
