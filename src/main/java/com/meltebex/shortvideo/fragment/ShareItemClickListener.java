/*
 * Handles a tap on one share row. It looks up the row's ResolveInfo in the fragment's shareApps by
 * the position captured at bind time and picks a share path. Packages whose names contain the
 * Facebook or Twitter package use the fragment's own methods. Every other target gets an explicit
 * ACTION_SEND text intent, which becomes an SMSTO intent when the entry is the fragment's SMS
 * target.
 */
package com.meltebex.shortvideo.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

class ShareItemClickListener implements View.OnClickListener {

    final ShareAppAdapter adapter;
    final int position;

    ShareItemClickListener(ShareAppAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.dismiss();
        // The position indexes correctly because the adapter and the fragment share one list.
        ResolveInfo info = adapter.fragment.shareApps.get(position);

        if(info.activityInfo.packageName.contains("com.facebook.katana")) {
            adapter.fragment.shareToFacebook();
        } else if(info.activityInfo.packageName.contains("com.twitter.android")) {
            adapter.fragment.shareToTwitter();
        } else {
            ComponentName name = new ComponentName
                (info.activityInfo.packageName, info.activityInfo.name);
            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_TEXT, adapter.fragment.shareMessage);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setComponent(name);

            // The SMS target found by buildShareTargets, always the last entry
            if(info == adapter.fragment.smsInfo) {
                // Reference equality works because smsInfo is the same object that was added to
                // shareApps. The SMS app receives the text in sms_body under action SENDTO.
                intent.setData(Uri.parse("smsto:"));
                intent.setAction(Intent.ACTION_SENDTO);
                intent.putExtra("sms_body", adapter.fragment.shareMessage);
            }
            // The context is the application context, and starting an activity from a non-activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            adapter.fragment.context.startActivity(intent);
        }

        adapter.fragment.dismiss();
    }
}
