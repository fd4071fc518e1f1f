/*
 * Answers the overwrite-recording prompt for one row of PhotoListActivity. Only the positive
 * button opens the photo editor at the stored position, reaching the activity through the parent
 * item listener; other buttons do nothing.
 */
package com.brivofen.loreley.act;

import android.content.DialogInterface;

/**
 * Listener for the record overwrite prompt dialog.
 */
class RecordOverwriteDialogListener implements DialogInterface.OnClickListener {
    final PhotoListItemClickListener parent;
    final int position;

    RecordOverwriteDialogListener(PhotoListItemClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                parent.activity.openPhotoEditor(position);
                break;
            default:
                break;
        }
    }

}
