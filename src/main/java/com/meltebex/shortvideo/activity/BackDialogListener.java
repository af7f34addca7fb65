/*
 * Dialog button handler for MainListFragment. Any button dismisses the dialog first, then has the
 * fragment's host activity run its back handling.
 */
package com.meltebex.shortvideo.activity;

import android.content.DialogInterface;

class BackDialogListener implements DialogInterface.OnClickListener{
    final MainListFragment listFragment;

    BackDialogListener(MainListFragment fragment) {
        listFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listFragment.getActivity().onBackPressed();
    }
}
