package de.eltavan.empathy.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Switches the speakerphone off while a headset is plugged in and back on when it is unplugged.
 */
final class HeadsetPluggedBroadcastReceiver extends BroadcastReceiver
{
    public HeadsetPluggedBroadcastReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AudioManager auman = ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE));
        if(auman == null)
        {
            return;
        }

        switch (intent.getIntExtra("state", 0)) {
            case 0:
                auman.setSpeakerphoneOn(true);
                break;
            case 1:
                auman.setSpeakerphoneOn(false);
                break;
            default:
                break;
        }
    }
}
