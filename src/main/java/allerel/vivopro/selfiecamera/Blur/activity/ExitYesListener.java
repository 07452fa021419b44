/*
 * Dialog button handler that hands control to the editor's save confirmation, whatever dialog or
 * button index fired it.
 */
package allerel.vivopro.selfiecamera.Blur.activity;

import android.content.DialogInterface;

/**
 * Forwards the click to showSaveConfirmation; activity must be set before the dialog is clicked.
 */
public class ExitYesListener implements DialogInterface.OnClickListener
{
    public Edit_activity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.showSaveConfirmation();
    }
}
