package com.amazon.android.service.hdmi;

/**
 * Stand-in for the device's HDMI system service, which a host registers for
 * getSystemService(AmazonHdmiServiceManager.class). It answers what the host set: not playing
 * unless told.
 */
public class AmazonHdmiServiceManager {
    private volatile boolean mediaPlaying;

    public boolean isMediaPlaying() {
        return mediaPlaying;
    }

    public void setMediaPlaying(boolean mediaPlaying) {
        this.mediaPlaying = mediaPlaying;
    }
}
