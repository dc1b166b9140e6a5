/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived reads
 * the title, message, image, b_t and b_link keys from the data payload. It downloads the image on
 * the calling thread into the notificationImage field and passes everything to showNotification.
 * showNotification builds one of three forms: a custom layout that opens b_link when b_t is set
 * and an image arrived, a big-picture notification that opens MainActivity when only the image
 * arrived, and a plain one otherwise. Every form is posted under ID 0, so a new message replaces
 * the notification still on screen.
 */
package com.norvonex.hot.bhojpuri.masala;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Holds the image from the latest message; onMessageReceived overwrites it on each call, and
     * it is null when the download failed or no image key was sent.
     */
    Bitmap notificationImage;

    /**
     * Returns a new ARGB_8888 bitmap of the same size whose corners are cut at a 50-pixel radius,
     * leaving the input as it is. An opaque rounded rectangle is drawn first; the source is then
     * drawn with SRC_IN, so its pixels survive only inside that shape and the corners stay
     * transparent. For a 100 by 100 icon the radius reaches the middle of every side, so the
     * result is a circle.
     */
    public static Bitmap toRoundedBitmap(Bitmap scaleBitmapImage) {
        int targetWidth = scaleBitmapImage.getWidth();
        int targetHeight = scaleBitmapImage.getHeight();
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, scaleBitmapImage.getWidth(), scaleBitmapImage.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's alpha matters: it is opaque, so SRC_IN keeps the source at full
        // strength inside the shape.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, 50, 50, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(scaleBitmapImage, rect, rect, paint);
        return targetBitmap;
    }

    /**
     * The form depends on two checks: whether banner_type is non-empty and whether bitmap is
     * non-null. A type with an image gives the custom banner, an empty type with an image gives
     * the big picture, and a null bitmap with any type falls to the plain notification.
     */
    private void showNotification(String title, String message,Bitmap bitmap,String banner_type,String banner_link) {
        // A message without the banner_type data key reaches this call with "".
        if(!banner_type.equals("") && bitmap!=null){

            Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyIntent.setData(Uri.parse(banner_link) );

            // All three branches use request code 0, and FLAG_ONE_SHOT lets the pending intent
            // fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The builder keeps this same RemoteViews object, so the icon, image and texts set on
            // it further down are still in the notification that build() produces.
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true).setSound(alarmSound)
                            .setContentIntent(pendingIntent)
                            .setContent(remoteViews);
            // The cast needs the ic_launcher drawable to be a bitmap image; a drawable of any
            // other kind makes it throw ClassCastException.
            Bitmap roundedIcon = toRoundedBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());

            remoteViews.setImageViewBitmap(R.id.img_icon, roundedIcon);
            remoteViews.setImageViewBitmap(R.id.img_large, bitmap);
            remoteViews.setTextViewText(R.id.txt_title, title);
            remoteViews.setTextViewText(R.id.txt_decs, message);

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // notificationID allows you to update the notification later on.
            notificationManager.notify(0, notificationBuilder.build());

        }else if(banner_type.equals("") && bitmap!=null){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            // The launcher icon serves as the large icon beside the title, while the downloaded
            // picture appears only in the expanded BigPictureStyle view.
            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message).setStyle(bigPictureStyle).setAutoCancel(true).setSound(alarmSound).setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0, notificationBuilder.build());
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(message).setAutoCancel(true).setSound(alarmSound).setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());
        if (remoteMessage.getData().size() > 0) {
            Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }
        // Missing keys come back as null. Only banner_type is turned into "" before the call, so
        // title, message and banner_link can reach showNotification as null.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String banner_type = remoteMessage.getData().get("b_t");
        String banner_link = remoteMessage.getData().get("b_link");
        // Blocks until the download ends. A failed or absent image leaves notificationImage null,
        // which steers showNotification to the plain branch.
        notificationImage = downloadImage(image);

        showNotification(title, message,notificationImage,banner_type == null ? "" : banner_type,banner_link);
    }
    /**
     * Opens an HTTP connection to imgUrl and decodes the whole response body with BitmapFactory.
     * Any exception, including the MalformedURLException raised for a null or malformed URL, is
     * printed and becomes a null result. decodeStream also gives null when the body is not an
     * image.
     */
    public Bitmap downloadImage(String imgUrl) {

        try {


            URL url = new URL(imgUrl);

            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bmp = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bmp;


        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;

    }

}
