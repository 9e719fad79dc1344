package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the Google+ share builder (not served by any registry at this API's age): its
 * intent is a plain text ACTION_SEND carrying the text and, under "contentUrl", the content URL.
 */
public class PlusShare {

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");

		public Builder(Activity activity, PlusClient plusClient) {
		}

		/**
		 * Dropped here; the library puts the call-to-action into the intent.
		 */
		public Builder addCallToAction(String label, Uri uri, String deepLinkId) {
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			intent.putExtra("contentUrl", uri.toString());
			return this;
		}

		public Builder setContentDeepLinkId(String deepLinkId, String title, String description, Uri thumbnailUri) {
			return this;
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}
