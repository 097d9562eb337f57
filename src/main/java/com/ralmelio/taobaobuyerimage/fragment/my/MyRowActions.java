/*
 * Serves as the Function1 that is run with each settings value for Fragment_three. It finds the
 * rows in the fragment's view and gives each one a click listener bound to that value. The static
 * handlers then use the bound AppInfoData to open the group link, share, show the notice or tip,
 * open the more or site url, or copy the group. The version row shows the installed versionName.
 */
package com.ralmelio.taobaobuyerimage.fragment.my;

import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralmelio.taobaobuyerimage.R;
import com.ralmelio.taobaobuyerimage.data.AppInfoData;
import com.ralmelio.taobaobuyerimage.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Registers the clicks of Fragment_three's rows. */
public final class MyRowActions implements Function1<AppInfoData, Unit> {
    /**
     * The order gives each row the index passed to MyAppClickListener: 0 group, 1 share, 2 notice,
     * 3 tip, 4 more, 5 site, 6 copy.
     */
    private static final int[] ROWS = {R.id.my_group, R.id.my_share, R.id.my_notice, R.id.my_tip,
            R.id.my_more, R.id.my_site, R.id.my_copy};
    public final Fragment_three fragment;

    public MyRowActions(Fragment_three fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(AppInfoData data) {
        // requireView throws once the fragment's view is gone, so this must run while the view
        // exists.
        View view = fragment.requireView();
        view.findViewById(R.id.my_version).setOnClickListener(new MyClickListener(fragment, 0));
        for (int i = 0; i < ROWS.length; i++) {
            // Listeners are replaced on every call, so a click always acts on the settings value
            // from the latest call.
            view.findViewById(ROWS[i]).setOnClickListener(new MyAppClickListener(fragment, data, i));
        }
        return Unit.INSTANCE;
    }

    static void onVersionClick(Fragment_three fragment, View view) {
        String name = fragment.requireContext().getPackageName();
        try {
            // Looks up the app's own package; a null versionName would show as "null" through
            // string concatenation.
            String version = fragment.requireContext().getPackageManager().getPackageInfo(name, 0).versionName;
            Utils.INSTANCE.showToast(fragment.requireContext(), "当前版本：" + version);
        } catch (PackageManager.NameNotFoundException e) {
            // Here the error is only printed and no toast appears.
            e.printStackTrace();
        }
    }

    /**
     * A null listener on the negative button simply closes the dialog when it is pressed.
     */
    private static void showDialog(Fragment_three fragment, String title, String message) {
        new MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(title).setMessage(message)
                .setNegativeButton("明白了", null).show();
    }

    static void onGroupClick(Fragment_three fragment, AppInfoData data, View view) {
        // Puts group into the qqapi_qun format string; for example, group 42 yields the format
        // with 42 in place of its placeholder.
        Utils.INSTANCE.openUrl(fragment.requireContext(), String.format(fragment.getString(R.string.qqapi_qun), data.getGroup()));
    }

    static void onShareClick(Fragment_three fragment, AppInfoData data, View view) {
        Utils.INSTANCE.shareContent(fragment.requireContext(), data.getShareContent());
    }

    static void onNoticeClick(Fragment_three fragment, AppInfoData data, View view) {
        // Both dialogs show text taken straight from settings, so an empty value gives an empty
        // message.
        showDialog(fragment, "软件公告", data.getRollNotice());
    }

    static void onTipClick(Fragment_three fragment, AppInfoData data, View view) {
        showDialog(fragment, "温馨提示", data.getDialogMessage());
    }

    static void onMoreClick(Fragment_three fragment, AppInfoData data, View view) {
        Utils.INSTANCE.openUrl(fragment.requireContext(), data.getMoreurl());
    }

    static void onSiteClick(Fragment_three fragment, AppInfoData data, View view) {
        Utils.INSTANCE.openUrl(fragment.requireContext(), data.getTaskbarurl());
    }

    static void onCopyGroupClick(Fragment_three fragment, AppInfoData data, View view) {
        Utils.INSTANCE.copyContent(fragment.requireContext(), data.getGroup());
    }
}
