/*
 * Releases the media player's resources as soon as playback completes, so that player cannot be
 * reused afterwards.
 */
package com.calnevex.dealerapp.pro.ui;

import android.media.MediaPlayer;

final class MediaReleaseOnCompletionListener implements MediaPlayer.OnCompletionListener {
    final VehicleDropOffActivity activity;
    
    MediaReleaseOnCompletionListener(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    public final void onCompletion(final MediaPlayer player) { player.release(); }
}
