package allerel.vivopro.selfiecamera.Blur.activity;

import android.content.DialogInterface;

/**
 * Handler that does nothing when its button is pressed.
 */
public class Edit_activity$13 implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialogInterface, int n) {}
}
