/*
 * Handles Google Cloud Messaging callbacks. Registration and unregistration are forwarded to the
 * Unity object NativeReceiver. Each incoming message is URL-decoded as UTF-8, parsed as JSON and
 * shown as a status-bar notification that opens UnityPlayerProxyActivity with the message's url
 * field as an extra. All notifications share one ID, so only the latest message is shown.
 */
package jp.valdefen.dwarfs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.unity3d.player.UnityPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
    public final static int NOTIFICATION_REQUEST_CODE = 100;
    
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }
    
    // 登録時状態
    @Override
    public void onRegistered(Context context, String regId){
        try
        {
            // UnitySendMessage is a native call and throws UnsatisfiedLinkError if the Unity
            // library is not loaded in this process; the error is logged so the service does not
            // crash.
            UnityPlayer.UnitySendMessage("NativeReceiver", "setGCMRegistrationId", regId);        
        }
        catch(UnsatisfiedLinkError e)
        {
            e.printStackTrace();
        }    
    }
    
    // 登録解除時状態
    @Override
    protected void onUnregistered(Context context, String regId) {
        try
        {
            // The registration ID is not passed on; Unity receives an empty argument.
            UnityPlayer.UnitySendMessage("NativeReceiver","deleteGCMRegistrationId", "");        
        }
        catch(UnsatisfiedLinkError e)
        {
            e.printStackTrace();
        }        
    }

    // 登録時エラー状態
    @Override
    public void onError(Context context, String errorId) {
    }

    // メッセージ受信時
    @Override
    protected void onMessage(Context context, Intent intent) {
        try
        {
            String mes= null;
            try {
                // A missing "message" extra makes decode throw NullPointerException, which the
                // outer catch logs; mes stays null only if UTF-8 is unsupported.
                mes = URLDecoder.decode(intent.getStringExtra("message"),"utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            
            if(mes != null)
            {
                // Malformed JSON throws JSONException, which is logged, and no notification is
                // shown.
                JSONObject json= new JSONObject(mes);
                String title = "";
                // subject and message fall back to empty strings, and optString also gives an
                // empty url when the key is absent.
                if(json.has("subject"))
                {
                    title= json.optString("subject");
                }                
                String message = "";
                if(json.has("message"))
                {
                    message= json.optString("message");
                }
                
                String value = json.optString("url");
                sendNotification(title, message, value);   
            }
        }
        catch(Exception err)
        {
            Log.w(null, err);
        }
    }    
    
    private void sendNotification(String title, String text, String value) {
        long currentTime = System.currentTimeMillis();
        // The title doubles as the ticker text, stamped with the current time.
        Notification notification = new Notification(R.drawable.icon, title,  currentTime);        
        
        Intent notificationIntent = new Intent();
        // Opens this app's start activity.
        notificationIntent.setClassName("jp.valdefen.dwarfs", "jp.valdefen.dwarfs.UnityPlayerProxyActivity");
        // The extra carries the same resource ID that is used as the notification ID.
        notificationIntent.putExtra("notification_id", R.string.app_name);
        notificationIntent.putExtra("GCMString", value);
        notificationIntent.putExtra("GCMSceneString", 1);
        
        // FLAG_UPDATE_CURRENT, so the reused PendingIntent carries the latest message's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        notification.setLatestEventInfo(this, title, text, contentIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is removed when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Cancelling and then notifying under the fixed ID replaces any earlier notification from
        // this service.
        notificationManager.cancel(R.string.app_name);
        notificationManager.notify(R.string.app_name, notification);
    }
    
}
