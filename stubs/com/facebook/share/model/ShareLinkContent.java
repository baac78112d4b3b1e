// Stand-in for the Facebook SDK's link content in this project (not the real library).
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
	/**
	 * This stub exposes public fields, whereas the Facebook SDK's class offers getters such as
	 * getContentUrl().
	 */
	public final Uri contentUrl, imageUrl;
	public final String contentTitle, contentDescription;

	ShareLinkContent(Builder builder) {
		contentUrl = builder.contentUrl;
		imageUrl = builder.imageUrl;
		contentTitle = builder.contentTitle;
		contentDescription = builder.contentDescription;
	}

	public static class Builder {
		private Uri contentUrl, imageUrl;
		private String contentTitle, contentDescription;

		public Builder setContentUrl(Uri contentUrl) {
			this.contentUrl = contentUrl;
			return this;
		}

		public Builder setContentTitle(String contentTitle) {
			this.contentTitle = contentTitle;
			return this;
		}

		public Builder setContentDescription(String contentDescription) {
			this.contentDescription = contentDescription;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(this);
		}
	}
}
