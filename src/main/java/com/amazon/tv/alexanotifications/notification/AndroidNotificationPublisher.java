package com.amazon.tv.alexanotifications.notification;

import amazon.media.AmazonAudioManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.amazon.tv.alexanotifications.R;
import com.amazon.tv.alexanotifications.led.LedAnimationService;
import com.amazon.tv.alexanotifications.notification.model.AlexaNotification;
import com.amazon.tv.alexanotifications.notification.model.SkillInfo;
import com.amazon.tv.alexanotifications.notification.model.display.Content;
import com.amazon.tv.alexanotifications.notification.model.display.ContentItem;
import com.amazon.tv.alexanotifications.notification.model.display.DisplayInfo;
import com.amazon.tv.alexanotifications.notification.model.display.Icon;
import com.amazon.tv.alexanotifications.notification.model.display.IconSource;
import com.amazon.tv.alexanotifications.notification.model.display.IconSources;
import com.amazon.tv.alexanotifications.notification.model.display.SkillInfoContent;
import com.amazon.tv.alexanotifications.utils.Utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Publishes the summary card under id 1 and per-notification toasts under id 2. Because every
 * toast shares id 2, each toast replaces the previous one and only the last toast of a batch
 * stays.
 */
public class AndroidNotificationPublisher {

    private static final String AMAZON_AUDIO_MANAGER_FEATURE = "com.fireos.sdk.amazon_audio_manager";
    private static final String TAG = "FTAN_NotifPublisher";
    /**
     * The card always uses this id, so publishing replaces the existing card and a count of zero
     * cancels it.
     */
    private static final int ANDROID_NOTIFICATION_ID = 1;
    private static final int TOAST_NOTIFICATION_ID = 2;
    private static final String TIME_24_HOUR_FORMAT = "HH:mm";
    private static final String TIME_12_HOUR_FORMAT = "h:mm a";
    /**
     * A download can wait up to 15 s to connect, plus up to 15 s for each read that gets no data.
     */
    private static final int CONNECT_TIME_OUT = 15000;        // ms
    private static final int READ_TIME_OUT = 15000;        // ms
    /**
     * These match LedAnimationService's defaults. They are sent explicitly because the service
     * falls back to its defaults only when the intent has no extras.
     */
    private static final String LED_ANIMATION_RESOURCE = "call_incoming";
    private static final int LED_ANIMATION_TIMEOUT = 1500;
    private static final String FIRETV_NOTIFICATION = "firetv_notification";
    private static final String LEGACY_FIRETV_NOTIFICATION = "legacy_firetv_notification";

    private final Context mContext;
    private final NotificationChannelManager mNotificationChannelManager;
    private final boolean mHasAudioManagerFeature;
    private final boolean mHasFarFieldFeature;
    private final AudioManager mAudioManager;

    /**
     * Constructor.
     *
     * @param context application context.
     */
    public AndroidNotificationPublisher(final Context context) {
        // The feature flags are read once here, so later changes to the far-field setting are not
        // seen by this instance.
        mContext = context;

        // Initialize notification channel manager.
        mNotificationChannelManager = new NotificationChannelManager();

        // Determine if amazon audio manager feature is supported.
        mHasAudioManagerFeature = mContext.getPackageManager().hasSystemFeature(AMAZON_AUDIO_MANAGER_FEATURE);

        // Retrieve far field settings.
        mHasFarFieldFeature = Utils.isFarFieldEnabled(mContext);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Publish android notification card to notification center.
     *
     * @param countNotification number of notification for the notification card.
     */
    public void publishAlexaNotificationCard(final int countNotification) {
        // Validate count notifications.
        if (countNotification == 0) {
            // Only zero cancels the card. Negative counts are not filtered and fall through to
            // publishing.
            final NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(ANDROID_NOTIFICATION_ID);
            return;
        }

        // The count both picks the plural form and fills the format argument; for example, 3
        // selects the locale's form for 3 and shows "3".
        final String notificationTitle = mContext.getResources().
                getQuantityString(R.plurals.notification_summary_text, countNotification, countNotification);

        final Intent intent = new Intent(mContext, NotificationClickHandlerReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every card instead
        // of creating a new one per publish.
        final PendingIntent launchHandlerActivityPendingIntent = PendingIntent.
                getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final Notification.Builder builder = new Notification.Builder(mContext).setContentTitle(notificationTitle).
                setSmallIcon(R.mipmap.alexa_notification_card).
                setContentIntent(launchHandlerActivityPendingIntent);

        // Setting channel id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later a notification needs a channel id.
            builder.setChannelId(NotificationChannelManager.NOTIFICATION_CHANNEL_ID);
        }

        // Create Notification
        final Notification notification = builder.build();

        // Publish notification onto Android
        final NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is published before notify, because on O and later a notification posted
            // to a channel that does not exist is not shown.
            mNotificationChannelManager.publishAppNotificationChannel(notificationManager);
        }
        notificationManager.notify(ANDROID_NOTIFICATION_ID, notification);

        // Log notification card published.
        Log.i(TAG, "Notification card published successfully");
    }

    /**
     * This is the root invocation that will publish a new notification to Android.
     *
     * @param pendingNotifications to be published to the home screen.
     */
    void publishNewNotification(final List<AlexaNotification> pendingNotifications,
                                final boolean showToastAttribute,
                                final boolean playLedAttribute,
                                final boolean attributeForEarcon) {
        // Each notification gets its own builder and task. The tasks run one at a time, in list
        // order.
        for (AlexaNotification alexaNotification : pendingNotifications) {

            final String alexaNotificationId = alexaNotification.getId();

            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "Processing notification with id=" + alexaNotificationId);
            }

            final Locale userLocale = Locale.getDefault();

            // Retrieve eventTime and skill.
            final DateTime timestamp = alexaNotification.getEventTime();
            final SkillInfo skillInfo = alexaNotification.getSkillInfo();
            final SkillInfoContent skillInfoContent;
            final String skillName;
            // There is no null check on skill info, so every notification must carry it.
            final String skillId = skillInfo.getId();

            // Get display info.
            final DisplayInfo displayInfo = alexaNotification.getDisplayInfo();
            if (displayInfo == null) {
                Log.e(TAG, "Display info not available for notification=" + alexaNotification
                        + ";returning.");
                // Break, not continue: the remaining notifications in the list are not published
                // either.
                break;
            }

            // Retrieve content.
            final Content content = displayInfo.getContentForLocale(userLocale);
            if (content == null) {
                Log.e(TAG, "No content found for notification=" + alexaNotification + ";returning.");
                // Also ends the whole loop, not just this notification.
                break;
            }

            // Set primary text and secondary text attributes.
            final ContentItem contentItem = content.getToast();
            final String toastPrimaryText = getToastPrimaryText(content, contentItem);
            // When no skill content exists for the locale, the skill name is null and the
            // secondary text falls back to content text.
            skillInfoContent = skillInfo.getContentForLocale(userLocale);
            if (skillInfoContent != null) {
                skillName = skillInfoContent.getName();
            } else {
                skillName = null;
            }
            final String toastSecondaryText = getToastSecondaryText(timestamp, content, contentItem, skillName);

            String category = LEGACY_FIRETV_NOTIFICATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                category = FIRETV_NOTIFICATION;
            }

            // Build Android notification attributes.
            final Notification.Builder builder = new Notification.Builder(mContext).
                    setContentTitle(toastPrimaryText).
                    setContentText(toastSecondaryText).
                    setGroup(skillId).
                    setPriority(Notification.PRIORITY_HIGH).
                    setCategory(category).
                    setSmallIcon(R.mipmap.alexa_notification_card);

            // Use the event time, if one exists.
            if (timestamp != null) {
                final long displayTimestampInMilliSeconds = timestamp.getMillis();
                builder.setWhen(displayTimestampInMilliSeconds);
            }

            // Setting channel id
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(NotificationChannelManager.NOTIFICATION_CHANNEL_ID);
            }

            // Select correct icon for the toast notification
            String toastIconUrl = null;
            if (skillInfoContent != null) {
                // selectAvailableIcon dereferences the icon, so getIcon must not return null when
                // locale content exists.
                IconSource iconSource = selectAvailableIcon(skillInfoContent.getIcon());
                if (iconSource != null) {
                    toastIconUrl = iconSource.getUrl();
                }
            }

            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "Toast icon source url=" + toastIconUrl);
            }

            // The constructor order is earcon, toast, LED, which differs from this method's
            // parameter order; keep the arguments matched.
            final NotificationAttributes attributes = new NotificationAttributes(attributeForEarcon, showToastAttribute, playLedAttribute);
            final NotificationPublisherTask task =
                    new NotificationPublisherTask(mContext, toastIconUrl, mNotificationChannelManager,
                            attributes, mAudioManager, mHasAudioManagerFeature, mHasFarFieldFeature);
            // SERIAL_EXECUTOR is shared process-wide. An icon download that runs to its timeouts
            // delays every later task.
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, builder);
        }
    }

    /**
     * Retrieve toast primary text. This will be the content item primary text if a content item
     * exists; otherwise, the content title.
     *
     * @param content     of the notification toast.
     * @param contentItem of the notification toast.
     * @return primary text.
     */
    private static String getToastPrimaryText(final Content content, final ContentItem contentItem) {
        final String toastPrimaryText;
        if (contentItem == null) {
            toastPrimaryText = content.getBase64DecodedTitle();
        } else {
            toastPrimaryText = contentItem.getBase64DecodedPrimaryText();
        }
        return toastPrimaryText;
    }

    /**
     * Retrieve toast secondary text. This will either be the content item secondary text (if
     * available), a formatted string that includes the skill name, or a formatted string that
     * includes the skill name and time.
     *
     * @param timestamp    of the notification.
     * @param content      of the notification toast.
     * @param contentItem  of the notification toast.
     * @param formattedSkillName of the notification toast.
     * @return secondary text.
     */
    private String getToastSecondaryText(final DateTime timestamp, final Content content,
                                         final ContentItem contentItem,
                                         final String formattedSkillName) {
        // If formatted skill name failed to compute, then use the content secondary text.
        final String toastSecondaryText;
        if (Strings.isNullOrEmpty(formattedSkillName)) {
            if (contentItem == null) {
                // Notification has no toast item.
                final ImmutableList<ContentItem> bodyItems = content.getBodyItems();
                // Only the first body item is used. A null list and an empty list both give an
                // empty string.
                if (bodyItems != null && !bodyItems.isEmpty()) {
                    // If the skill name cannot be retrieved, then use the body item primary text.
                    toastSecondaryText = bodyItems.get(0).getBase64DecodedPrimaryText();
                } else {
                    // If the skill name cannot be retrieved and there are no body items, then set
                    // the secondary text to be an empty string.
                    toastSecondaryText = "";
                }
            } else {
                // Toast item contains the toast secondary (description) text.
                toastSecondaryText = contentItem.getBase64DecodedSecondaryText();
            }
        } else {
            // Format the timestamp, if available, per the user's locale.
            final String formattedTimestamp;
            if (timestamp != null) {
                // The device's 12/24-hour setting picks the pattern; for 14:05, HH:mm reads 14:05
                // and h:mm a reads 2:05 PM.
                final boolean is24Hour = DateFormat.is24HourFormat(mContext);
                String pattern;
                if (is24Hour) {
                    pattern = TIME_24_HOUR_FORMAT;
                } else {
                    pattern = TIME_12_HOUR_FORMAT;
                }
                formattedTimestamp = DateTimeFormat.forPattern(pattern).print(timestamp.getMillis());
            } else {
                formattedTimestamp = null;
            }

            // Build the toast secondary text from the skill name and, if available, the timestamp.
            // Without a formatted time, the resource that takes only the skill name is used.
            if (Strings.isNullOrEmpty(formattedTimestamp)) {
                toastSecondaryText = mContext.getString(R.string.banner_secondarytext_skillname, formattedSkillName);
            } else {
                toastSecondaryText = mContext.getString(R.string.banner_secondarytext_skillname_timestamp,
                        formattedSkillName, formattedTimestamp);
            }
        }
        return toastSecondaryText;
    }

    /**
     * Select an available icon for the icon.
     *
     * @param icon to select source from.
     * @return icon source; otherwise, null if no source exists.
     */
    private static IconSource selectAvailableIcon(final Icon icon) {
        // The icon must be non-null. Null is returned only when sources is null or all five sizes
        // are missing.
        final IconSources sources = icon.getSources();
        IconSource source;
        if (sources == null) {
            Log.e(TAG, "Icon sources object is null.");
            source = null;
        } else {
            // First attempt to get the exact source
            source = sources.getExtraLarge();
            if (source == null) {
                // ExtraLarge does not exist, choose next available
                source = sources.getLarge();
                if (source == null) {
                    // Large does not exist, choose next available
                    source = sources.getMedium();
                    if (source == null) {
                        // Medium does not exist, choose next available
                        source = sources.getSmall();
                        if (source == null) {
                            // Small does not exist, choose next available
                            source = sources.getExtraSmall();
                        }
                    }
                }
            }
        }
        return source;
    }

    /**
     * Select a compatible icon source for the icon with the given id.
     *
     * @param content the banner display content object.
     * @param iconId  the id of the icon.
     * @return the compatible icon source; otherwise, null if no icon has the id.
     */
    private IconSource selectCompatibleIconSource(final DisplayInfo content, final String iconId) {
        final Icon icon = content.getIconWithId(iconId);
        final IconSource source;
        if (icon != null) {
            source = selectAvailableIcon(icon);
        } else {
            source = null;
        }
        return source;
    }

    /**
     * Attributes that determine how an Alexa Notification is presented: playing the Earcon,
     * showing the Toast and playing the LED animation.
     */
    private static final class NotificationAttributes {

        private final boolean mPlayEarcon;
        private final boolean mShowToast;
        private final boolean mPlayLed;

        private NotificationAttributes(boolean playEarcon, boolean showToast, boolean playLed) {
            mPlayEarcon = playEarcon;
            mShowToast = showToast;
            mPlayLed = playLed;
        }

        /**
         * Retrieve shouldPlayEarcon value for the notification.
         */
        public boolean shouldPlayEarcon() {
            return mPlayEarcon;
        }

        /**
         * Retrieve shouldPlayLedAnimation value for the notification.
         */
        public boolean shouldPlayLedAnimation() {
            return mPlayLed;
        }

        /**
         * Retrieve shouldShowToast value for the notification.
         */
        public boolean shouldShowToast() {
            return mShowToast;
        }
    }

    /**
     * Downloads the toast icon and publishes a single notification; one task is used per
     * notification.
     */
    private static final class NotificationPublisherTask extends AsyncTask<Notification.Builder, Void, Void> {

        private final Context mContext;
        private final String mIconUrlString;
        private NotificationChannelManager mNotificationChannelManager;
        private final NotificationAttributes mNotificationAttributes;
        private final boolean mHasAudioManagerFeature;
        private final boolean mHasFarFieldFeature;
        private final AudioManager mAudioManager;

        /**
         * Constructor.
         *
         * @param context                    Application context.
         * @param iconUrlString              String representing the icon url.
         * @param notificationChannelManager manager used to publish the notification channel.
         * @param attributes                 Attributes from the LED Animation, showing Toast and playing Earcons
         * @param audioManager               audio manager object.
         * @param audioManagerFeature        indicator to determine if the Audio Feature is enabled on which this run.
         * @param farFieldFeature            indicator to determine if the farField feature is enabled or not.
         */
        private NotificationPublisherTask(final Context context, final String iconUrlString,
                                          NotificationChannelManager notificationChannelManager,
                                          NotificationAttributes attributes, AudioManager audioManager,
                                          final boolean audioManagerFeature, final boolean farFieldFeature) {
            mContext = context;
            mIconUrlString = iconUrlString;
            mNotificationChannelManager = notificationChannelManager;
            mNotificationAttributes = attributes;
            mHasAudioManagerFeature = audioManagerFeature;
            mHasFarFieldFeature = farFieldFeature;
            mAudioManager = audioManager;
        }

        @Override
        protected Void doInBackground(final Notification.Builder... notificationBuilders) {
            // Only the first builder is used, and any extra builders are ignored.
            if (notificationBuilders.length == 0) {
                Log.e(TAG, "Not publishing toast as no builder received.");
            } else {
                final Notification.Builder builder = notificationBuilders[0];

                Bitmap toastIconBitmap;
                try {
                    // An empty or null url returns a null bitmap without throwing, so the default
                    // icon is not used in that case.
                    toastIconBitmap = getToastIconFromConnection(mIconUrlString);
                    if (Log.isLoggable(TAG, Log.INFO)) {
                        Log.i(TAG, "Toast image download complete");
                    }
                } catch (final IOException exception) {
                    Log.e(TAG, "Exception occurred while downloading the image. Falling to the default icon", exception);
                    toastIconBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.alexa_notification_card);
                }

                // The bitmap may be null, either for a missing url or for data that does not
                // decode.
                builder.setLargeIcon(toastIconBitmap);

                // Setting channel id
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setChannelId(NotificationChannelManager.NOTIFICATION_CHANNEL_ID);
                }

                // Publish notification onto Android
                publishNotificationToAndroid(builder.build());

            }
            return null;
        }

        /**
         * Get toast icon image as a bitmap.
         *
         * @param urlString containing the length path.
         * @return icon bitmap; otherwise, null if urlString was null.
         * @throws IOException if an I/O exception occurred.
         */
        private static Bitmap getToastIconFromConnection(final String urlString) throws IOException {
            final Bitmap container;
            if (TextUtils.isEmpty(urlString)) {
                Log.i(TAG, "Invalid icon url");
                container = null;
            } else {
                final URL url = new URL(urlString);
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(CONNECT_TIME_OUT);
                connection.setReadTimeout(READ_TIME_OUT);
                try {
                    connection.connect();
                    // The stream is closed inside getToastIconFromStream before the finally block
                    // disconnects.
                    container = getToastIconFromStream(connection);
                } finally {
                    connection.disconnect();
                }
            }
            return container;
        }

        /**
         * Get toast icon from the input stream.
         *
         * @param connection object that contains the input stream.
         * @return icon bitmap for the notification toast.
         * @throws IOException if an I/O exception occurred.
         */
        private static Bitmap getToastIconFromStream(HttpURLConnection connection) throws IOException {
            // Try-with-resources closes the stream even if decoding throws.
            try (final InputStream stream = new BufferedInputStream(connection.getInputStream())) {
                return BitmapFactory.decodeStream(stream);
            }
        }

        /**
         * Publish the notification to Android.
         *
         * @param notification to publish.
         */
        private void publishNotificationToAndroid(Notification notification) {

            if (Log.isLoggable(TAG, Log.INFO)) {
                Log.i(TAG, "Play earcon=" + mNotificationAttributes.shouldPlayEarcon() +
                        "; Show toast=" + mNotificationAttributes.shouldShowToast()
                        + "; Show LED animation=" + mNotificationAttributes.shouldPlayLedAnimation());
            }

            // Play earcon if required
            if (mNotificationAttributes.shouldPlayEarcon()) {
                final MediaPlayer player;
                // The FLAG_AUTO_OUT variant needs both the audio manager feature and far field.
                // Each play gets a new audio session id.
                if (mHasAudioManagerFeature && mHasFarFieldFeature) {
                    Log.i(TAG, "Adding FLAG_AUTO_OUT flag on stream.");
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setFlags(AmazonAudioManager.FLAG_AUTO_OUT)
                            .build();
                    player = MediaPlayer.create(mContext, R.raw.med_alerts_notification_01,
                            audioAttributes, mAudioManager.generateAudioSessionId());
                } else {
                    player = MediaPlayer.create(mContext, R.raw.med_alerts_notification_01);
                }
                // Completion is the only place the player is released.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
                player.start();
            }

            // Publish toast if required
            if (mNotificationAttributes.shouldShowToast()) {
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationChannelManager.publishAppNotificationChannel(notificationManager);
                }

                // Publish notification onto Android
                notificationManager.notify(TOAST_NOTIFICATION_ID, notification);
            }

            // Start LED animation if required
            if (mNotificationAttributes.shouldPlayLedAnimation()) {
                playLed();
            }
        }

        private void playLed() {
            Intent intent = new Intent(mContext, LedAnimationService.class);
            // Both extras are set, so the service never reads a missing key as null or 0.
            intent.putExtra("AnimationTimeOut", LED_ANIMATION_TIMEOUT);
            intent.putExtra("AnimationResource", LED_ANIMATION_RESOURCE);
            Log.i(TAG, "Playing Led animation for new notification");
            LedAnimationService.enqueueWork(mContext, intent);
        }


    }

}
