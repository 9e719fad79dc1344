/*
 * Keeps one static PlusClient for Google+ sign-in and sharing. The first init builds the client
 * with the activity itself as connection and failure listener, so the activity must implement both
 * callback interfaces or the casts throw ClassCastException; the second init installs an existing
 * client. The static methods read mPlusClient and activity without checks, except signin and
 * getUserName, so an init must run first. Sign-in outcomes go to Unity's "Panel SNS" object, and a
 * resolvable failure starts a resolution activity whose OK result reconnects through
 * onActivityResult.
 */
package jp.valdefen.dwarfs;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class GooglePlusHelper {
	public final static int REQUEST_CODE_RESOLVE_ERR = 9000;
	public final static int ACTIVITY_REQUEST_CODE    = 3343259;
    /**
     * Static, though set by instance init methods, so every instance shares the last client
     * installed.
     */
    private static PlusClient mPlusClient;
    private static Activity activity;
    
    public void init(Activity act)
    {
    	activity = act;
        // Initialize the PlusClient connection.
    	// Scopes indicate the information about the user your application can
    	// access. When using more than one scope, separate the scopes by
    	// spaces.
        mPlusClient= new PlusClient.Builder(activity, (GooglePlayServicesClient.ConnectionCallbacks)activity, (GooglePlayServicesClient.OnConnectionFailedListener) activity)
        .setActions("http://schemas.google.com/AddActivity", "http://schemas.google.com/BuyActivity")
        .setScopes("https://www.googleapis.com/auth/plus.login")
        .build();
    }
    
    /**
     * Replaces the shared client without connecting it; connecting is left to signin.
     */
    public void init(Activity act, PlusClient plusClient)
    {
        activity= act;
        mPlusClient= plusClient;
    }
    
    public static boolean isEnableGooglePlus() {
    	PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> appInfo = packageManager.queryIntentActivities(intent, 0);
 
        if(appInfo != null) {
            for ( ResolveInfo info : appInfo ){
            	// The label must equal "Google+" exactly; a launcher entry with any other label is
            	// not detected.
            	if(info.loadLabel(packageManager).toString().equals("Google+")) return true;
            }
        }
    	return false;
    }
    
    public static void signin() {
		try {
			// An already connected client is left as it is, and any exception here is swallowed.
			if (mPlusClient != null && !mPlusClient.isConnected()) {
				mPlusClient.connect();
			}
		} catch (Exception e) {
		}    	

	}

    public static void signout() {
        // Throws NullPointerException if no init has run.
        if(mPlusClient.isConnected()){
            mPlusClient.disconnect();        	
        }
	}

    public static void disconnected() {
        // Does nothing unless connected, so access can be revoked only over a live connection; the
        // listener only logs.
        if(mPlusClient.isConnected()){
            // Clear the default account so that the client will not automatically
            // connect in the future.
            mPlusClient.clearDefaultAccount();
            mPlusClient.revokeAccessAndDisconnect(new PlusClient.OnAccessRevokedListener(){
                public void onAccessRevoked(ConnectionResult status){
                    Log.i(null,"Done Disconnect");
                    
                }
            });
        }
	}

    public static boolean getConnectedGooglePlus() {
		return mPlusClient.isConnected();
	}   

    public static void share(String text) {
        try{
            // Any failure, such as a missing client or no activity to handle the share intent, is
            // swallowed, and Unity gets no error.
            PlusShare.Builder builder = new PlusShare.Builder(activity, mPlusClient);
            String appLink= "https://play.google.com/store/apps/details?id="+ activity.getPackageName();
            // Set call-to-action metadata.
            builder.addCallToAction(
                "INSTALL",
                Uri.parse(appLink),
                "/join/");
            
            // Set the content URL.
            builder.setContentUrl(Uri.parse(appLink));
            
            // Set the deep link ID.
            builder.setContentDeepLinkId(
                "/join/",
                null,
                null,
                null);
            
            // Set the pre-filled message.
            builder.setText(text);
            // Open the share dialog

            activity.startActivityForResult(builder.getIntent(), ACTIVITY_REQUEST_CODE);
        }
        catch(Exception err){}
    }
      

    public void onConnectionFailed(ConnectionResult result) {
        // Unity hears of the failure before any resolution starts.
        UnityPlayer.UnitySendMessage("Panel SNS", "OnFailedSigninGooglePlus", "");
        
        if(result != null && result.hasResolution()) {
            try {
                // The request code lets onActivityResult recognise the result of this resolution;
                // a SendIntentException is ignored.
                result.startResolutionForResult(activity, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
            }
        }

	}
    
    public void onDisconnected() {
    }

    public static String getUserName() {
    	String name = ""; 
		// Returns an empty string when there is no client, no connection or no current person.
		if ( mPlusClient == null ){
			return name;
		} else if ( !(mPlusClient.isConnected()) ) {
			return name;
		} else if ( mPlusClient.getCurrentPerson() == null ) { 
			return name;
		}
		
    	// Returns the shorter of family and given name; on equal length the given name wins, and a
    	// missing one gives way to the other.
    	name = mPlusClient.getCurrentPerson().getName().getFamilyName();
    	String givenName = mPlusClient.getCurrentPerson().getName().getGivenName();
    	// For example, family "ABCD" (4) and given "EF" (2) give "EF"; two names of length 3 give
    	// the given name.
    	if (name == null || givenName != null && name.length() >= givenName.length()) { name = givenName; }
    	return name != null ? name : "";
    }

    public void onConnected() {
        UnityPlayer.UnitySendMessage("Panel SNS", "OnSuccessSigninGooglePlus", "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the resolution request reconnects; share results under
        // ACTIVITY_REQUEST_CODE and cancelled resolutions are ignored.
        if((requestCode == REQUEST_CODE_RESOLVE_ERR) && (resultCode == Activity.RESULT_OK)) {
            if (!mPlusClient.isConnected()){
            	mPlusClient.connect();          
            }
        }
    }
}
