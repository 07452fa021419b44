/*
 * Used as a dialog button handler when pressing that button should take no action of its own.
 */
package allerel.vivopro.selfiecamera.Blur.activity;

import android.content.DialogInterface;

/**
 * Handler that does nothing when its button is pressed.
 */
public class ExitNoListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {}
}
