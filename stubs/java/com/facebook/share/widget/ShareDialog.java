/*
 * Stand-in for the Facebook SDK's ShareDialog, which no registry here serves as a usable client of
 * the service: a plain local replacement that shares the link as text through ACTION_SEND.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Fragment fragment) {
        activity = fragment.getActivity();
    }

    public void show(ShareLinkContent content) {
        // Unlike the SDK's dialog, only the title and link are sent, as plain text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        activity.startActivity(intent);
    }
}
