package amazon.media;

/**
 * Stand-in for the device's audio manager extension: the audio attribute flag that sends a sound
 * to the automatic output.
 */
public final class AmazonAudioManager {
    public static final int FLAG_AUTO_OUT = 1 << 20;

    private AmazonAudioManager() {
    }
}
