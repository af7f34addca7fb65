/*
 * Tests the share sheet that IntentUtil.openShareDialog shows over a plain activity. Apps are
 * registered with the package manager as handlers of a text/plain SEND intent or an smsto SENDTO
 * intent, with flags deciding whether they are system apps. The sheet lists only recognized
 * packages, in a fixed order with the SMS entry last. Each entry builds its own intent: the link
 * alone, a VIEW URI with title and link, or the full message sent to a chosen component or by SMS.
 * With fewer than two targets no sheet is shown and the system chooser opens, and a recreated
 * activity gets its sheet back with the same entries.
 */
package com.meltebex.shortvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.guyonantv.shortvideo.R;
import com.meltebex.shortvideo.TestSupport;
import com.meltebex.shortvideo.util.IntentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

/** The share sheet opened by util/IntentUtil.openShareDialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogFragmentTest {
    /**
     * The message is the text and the link joined, so entries that send MESSAGE and entries that
     * send LINK can be told apart.
     */
    private static final String MESSAGE = "Watch this!http://clips.example/v?id=7";
    private static final String LINK = "http://clips.example/v?id=7";
    /**
     * The ampersand checks that the title is encoded inside the VIEW URI; unencoded, it would
     * split the query and getQueryParameter("text") would return only part of it.
     */
    private static final String TITLE = "Watch & laugh";
    /**
     * Apps registered under this intent are found only when the sheet queries with an equal
     * intent: action, category and type.
     */
    private static final Intent SEND = new Intent(Intent.ACTION_SEND, null)
            .addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
    private static final Intent SMS = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", "", null));

    private ActivityController<Activity> controller;
    private Activity activity;
    private ShadowPackageManager packages;

    @Before
    public void start() {
        // A bare activity is enough to host the sheet, which is looked up in its framework
        // FragmentManager.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /**
     * The label comes from nonLocalizedLabel, and the activity name is the package plus
     * ".ShareActivity"; flags mark an app as a system or updated system app.
     */
    private void addApp(Intent intent, String pkg, String label, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.flags = flags;
        packages.addResolveInfoForIntent(intent, info);
    }

    /** Opens the sheet; returns its list, or null when no sheet was shown. */
    private RecyclerView open() {
        IntentUtil.openShareDialog(activity, MESSAGE, "http://clips.example/cover.png", LINK, TITLE);
        TestSupport.idleFor(100);
        ShareDialogFragment sheet = (ShareDialogFragment) activity.getFragmentManager().findFragmentByTag("ShareDialogFragment");
        if (sheet == null) {
            return null;
        }
        RecyclerView list = sheet.getDialog().findViewById(R.id.share_listview);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 300);
        return list;
    }

    /**
     * Reopens the sheet first, because tapping an entry closes it.
     */
    private Intent tap(int entry) {
        open().findViewHolderForAdapterPosition(entry).itemView.performClick();
        TestSupport.idleFor(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String label(RecyclerView list, int entry) {
        return ((TextView) list.findViewHolderForAdapterPosition(entry).itemView.findViewById(R.id.share_tv)).getText().toString();
    }

    @Test
    public void sheetListsKnownAppsInOrderWithSmsLastAndEachEntrySharesItsWay() {
        addApp(SEND, "com.whatsapp", "WhatsApp", 0);
        addApp(SEND, "com.example.notes", "Notes", 0);
        addApp(SEND, "jp.naver.line.android", "LINE", 0);
        addApp(SEND, "com.twitter.android", "Twitter", 0);
        addApp(SEND, "com.facebook.katana", "Facebook", 0);
        addApp(SMS, "com.android.mms", "Messages", ApplicationInfo.FLAG_SYSTEM);

        RecyclerView list = open();
        // Five of the six registered apps are listed: the unrecognized notes package is left out,
        // and the order does not follow registration order.
        assertEquals(5, list.getAdapter().getItemCount());
        String[] order = {"Facebook", "Twitter", "LINE", "WhatsApp", "Messages"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], label(list, i));
        }
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.idleFor(100);
        // Tapping an entry dismisses the sheet.
        assertNull(activity.getFragmentManager().findFragmentByTag("ShareDialogFragment"));

        Intent facebook = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        // The first entry shares only the link, not the whole message.
        assertEquals(LINK, facebook.getStringExtra(Intent.EXTRA_TEXT));

        Intent twitter = tap(1);
        // The second entry opens a VIEW URI aimed at its own package, with the title in "text" and
        // the link in "url".
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals(TITLE, twitter.getData().getQueryParameter("text"));
        assertEquals(LINK, twitter.getData().getQueryParameter("url"));

        Intent line = tap(2);
        assertEquals(Intent.ACTION_SEND, line.getAction());
        // The third entry sends the full message to the app's exact component.
        assertEquals("jp.naver.line.android.ShareActivity", line.getComponent().getClassName());
        assertEquals(MESSAGE, line.getStringExtra(Intent.EXTRA_TEXT));

        Intent sms = tap(4);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS entry uses SENDTO with an empty smsto address and puts the message in
        // "sms_body".
        assertEquals("smsto:", sms.getDataString());
        assertEquals("com.android.mms", sms.getComponent().getPackageName());
        assertEquals(MESSAGE, sms.getStringExtra("sms_body"));
    }

    @Test
    public void onlyPreinstalledSmsAppsJoinAndTheLastAppIsNoSmsApp() {
        addApp(SEND, "com.whatsapp", "WhatsApp", 0);
        addApp(SEND, "jp.naver.line.android", "LINE", 0);
        addApp(SMS, "com.example.sms", "Installed SMS", 0);
        addApp(SMS, "com.android.mms", "Updated SMS", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        assertEquals(2, open().getAdapter().getItemCount());
        Intent whatsapp = tap(1);
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getComponent().getPackageName());
        assertNull(whatsapp.getData());

        // This SMS package is accepted without the system flag and takes the last position, 2.
        addApp(SMS, "com.google.android.apps.messaging", "Messages", 0);
        Intent messages = tap(2);
        assertEquals(Intent.ACTION_SENDTO, messages.getAction());
        assertEquals("com.google.android.apps.messaging", messages.getComponent().getPackageName());
    }

    @Test
    public void sheetRecreatedWithItsActivityListsTheAppsAgain() {
        addApp(SEND, "com.whatsapp", "WhatsApp", 0);
        addApp(SEND, "jp.naver.line.android", "LINE", 0);
        open();
        // The recreated activity gets the sheet back from its FragmentManager, and the sheet
        // rebuilds its list with the same two entries.
        activity = controller.recreate().get();
        TestSupport.idleFor(100);
        ShareDialogFragment sheet = (ShareDialogFragment) activity.getFragmentManager().findFragmentByTag("ShareDialogFragment");
        RecyclerView list = sheet.getDialog().findViewById(R.id.share_listview);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void oneTargetOrNoneGoesToTheSystemChooser() {
        // With no apps registered no sheet is shown, and the system chooser opens with the full
        // message.
        assertNull(open());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(MESSAGE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A single SMS app is still only one target, so the chooser opens again.
        addApp(SMS, "com.android.mms", "Messages", ApplicationInfo.FLAG_SYSTEM);
        assertNull(open());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
