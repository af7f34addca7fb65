/*
 * Shows a bottom sheet of apps that can share text, ordered by a fixed package ranking and
 * followed by one preinstalled SMS app. showShareDialog puts the message, image, link and title
 * into arguments. The overridden show builds the target list first; if that list has fewer than
 * two entries, it skips the dialog and passes the message to IntentUtil.shareText. Otherwise
 * onCreateDialog lays out the window, reads the arguments and binds shareApps to ShareAppAdapter,
 * and ShareItemClickListener routes each tap to shareToFacebook, shareToTwitter or an explicit
 * send intent.
 */
package com.meltebex.shortvideo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.meltebex.shortvideo.main.MainApplication;
import com.meltebex.shortvideo.util.IntentUtil;
import com.meltebex.shortvideo.util.UrlEncoder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.guyonantv.shortvideo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShareDialogFragment extends DialogFragment {
    private static final String TAG = ShareDialogFragment.class.getSimpleName();
    /**
     * Rank for each package name. buildShareTargets keeps only packages found here and lists them
     * by ascending rank.
     */
    private static HashMap<String, Integer> packageOrders = new HashMap<>(4);

    static {
        packageOrders.put("com.facebook.katana", 1);
        packageOrders.put("com.twitter.android", 2);
        packageOrders.put("com.instagram.android", 3);
        packageOrders.put("com.bbm", 4);
        packageOrders.put("jp.naver.line.android", 5);
        packageOrders.put("com.whatsapp", 6);
    }
    private RecyclerView recyclerView;
    private ShareAppAdapter adapter;
    /**
     * onCreateDialog reads these arguments back. show also reads share_message when it hands off
     * without a dialog.
     */
    public static void showShareDialog(FragmentManager fm,
                                       String shareMessage,
                                       String imgUrl,
                                       String shareLink,
                                       String title) {
        ShareDialogFragment f = new ShareDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("share_message", shareMessage);
        arguments.putString("share_img", imgUrl);
        arguments.putString("share_link", shareLink);
        arguments.putString("share_title", title);
        f.setArguments(arguments);
        f.show(fm, "ShareDialogFragment");
    }

    private static HashMap<String, String> packageShareKeys = new HashMap<>(4);

    static {
        packageShareKeys.put("com.twitter.android", "share_twitter");
        packageShareKeys.put("com.facebook.katana", "share_messenger");
        packageShareKeys.put("com.whatsapp", "share_whatapp");
        packageShareKeys.put("jp.naver.line.android", "share_line");
        packageShareKeys.put("com.bbm", "share_bbm");
        packageShareKeys.put("com.instagram.android", "share_instagram");
    }

    String shareMessage;

    /**
     * onAttach and show replace this with the application context. Activities started through it
     * need FLAG_ACTIVITY_NEW_TASK, which ShareItemClickListener adds.
     */
    Context context = MainApplication.getInstance();

    /**
     * The adapter displays this same list instance, and the click listener indexes into it by row
     * position.
     */
    ArrayList<ResolveInfo> shareApps = new ArrayList<ResolveInfo>();

    private String shareImage;
    private String shareLink;
    private String shareTitle;
    PackageManager packageManager;
    /**
     * ShareItemClickListener compares against this by reference to switch that row to an SMS
     * intent.
     */
    ResolveInfo smsInfo;


    // Accepts Google Messages or a system app that has not been updated.
    private boolean isPreinstalledApp(ApplicationInfo ai) {
        // For example, an app with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP is rejected at the
        // second test, even though it is a system app.
        if ("com.google.android.apps.messaging"
            .equals(ai.packageName)) {
            return true;
        } else if ((ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return false;
        } else if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return false;
        }
        return true;
    }

    /**
     * Uses the Facebook SDK's ShareDialog, shown from this fragment. The link, image and title
     * come from the arguments read in onCreateDialog.
     */
    final void shareToFacebook() {
        ShareLinkContent content = new ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(shareLink))
            .setImageUrl(Uri.parse(shareImage))
            .setContentTitle(shareTitle)
            .build();
        new ShareDialog(this).show(content);
    }

    final void shareToTwitter() {
        // Title and link are URL-encoded so that characters such as spaces or & cannot break the
        // query string. The intent is pinned to the package so the web intent opens in that app.
        String url = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
            UrlEncoder.encode(shareTitle),
            UrlEncoder.encode(shareLink));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.twitter.android");
        startActivity(intent);
    }

    /**
     * Appends to shareApps without clearing it, so it must run once per instance; show() calls it,
     * and onCreateDialog for a recreated dialog.
     */
    public void buildShareTargets () {
        ResolveInfo smsShareActivity = findSmsResolveInfo();
        List<ResolveInfo> targets = queryShareActivities();
        // Known apps only, one per package, sorted by their configured order
        TreeMap<Integer, ResolveInfo> map = new TreeMap<>();
        // Example: activities from packages ranked 2, 2 and 1 leave the map as {1: the rank-1
        // entry, 2: the first rank-2 entry}. The TreeMap then iterates by key, so the list becomes
        // rank 1, rank 2, and then SMS.
        for(ResolveInfo info : targets) {
            if(info.activityInfo != null && !TextUtils.isEmpty(info.activityInfo.packageName)
                && packageOrders.containsKey(info.activityInfo.packageName)
                && !map.containsKey(packageOrders.get(info.activityInfo.packageName))) {
                map.put(packageOrders.get(info.activityInfo.packageName), info);
            }
        }
        for (Map.Entry<Integer, ResolveInfo> item : map.entrySet()) {
            shareApps.add(item.getValue());
        }
        // SMS is added after the ranked apps. If a device has an SMS app but none of the ranked
        // packages, the size is 1 and show skips the dialog.
        if(smsShareActivity != null) {
            smsInfo = smsShareActivity;
            shareApps.add(smsShareActivity);
        }
    }

    public List<ResolveInfo> queryShareActivities()
    {
        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, the ones an
        // implicit startActivity could resolve.
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        return context.getPackageManager().queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY);
    }
    public ResolveInfo findSmsResolveInfo() {
        // An smsto URI with an empty number matches messaging apps. The first match that passes
        // isPreinstalledApp is returned, and null means no SMS target gets added.
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", "", null));
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(shareIntent,
            PackageManager.MATCH_DEFAULT_ONLY);
        if(activities != null)
            for(ResolveInfo info : activities) {
                if (info.activityInfo != null
                    && info.activityInfo.applicationInfo != null
                    && isPreinstalledApp(info.activityInfo.applicationInfo))
                    return info;
            }
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment keeps the application context here, not the activity passed in.
        context = MainApplication.getInstance().getApplicationContext();
        packageManager = context.getPackageManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The BottomDialog style, together with BOTTOM gravity and MATCH_PARENT width below, pins
        // the dialog full-width to the bottom of the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.shareDialogAnim;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xb3000000));
        dialog.setContentView(R.layout.fragment_share_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The arguments come from showShareDialog. Without them, all four strings stay null.
        if(getArguments() != null) {
            shareMessage = getArguments().getString("share_message");
            shareImage = getArguments().getString("share_img");
            shareLink = getArguments().getString("share_link");
            shareTitle = getArguments().getString("share_title");
        }

        recyclerView = (RecyclerView) dialog.findViewById(R.id.share_listview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
            LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShareAppAdapter(this);
        recyclerView.setAdapter(adapter);
        // A dialog recreated after rotation or process death was never passed through show().
        if(shareApps.isEmpty()) {
            buildShareTargets();
        }
        if(adapter != null) {
            adapter.setResolveInfos(shareApps);
        }

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void show(FragmentManager fm, String tag) {
        // show runs before the fragment is attached, so onAttach has not set these yet. They are
        // set here because buildShareTargets and later row binding use them.
        context = MainApplication.getInstance().getApplicationContext();
        packageManager = context.getPackageManager();
        this.buildShareTargets();
        Log.d(TAG, "list.size:" + shareApps.size());
        // Example: two ranked apps plus SMS give a size of 3, so the dialog appears. SMS alone
        // gives 1, so the message goes straight to IntentUtil.shareText.
        if(shareApps.size() > 1) {
            super.show(fm, tag);
        } else {
            // Too few share targets: hand the message off directly instead of showing the dialog
            Bundle bundle = getArguments();
            if(bundle != null) {
                // onCreateDialog never runs on this path, so the message must be read from the
                // arguments here.
                shareMessage = bundle.getString("share_message");
                IntentUtil.shareText(shareMessage);
            }
        }
    }
}
