/*
 * onClick starts run on a new thread. For Twitter, run makes one status update on the activity's
 * client. For Tumblr, it makes two requests signed with the stored token: one reads the user's
 * blogs, and one posts text to the first blog. send turns an unsuccessful answer into an
 * exception, so it reaches the same catch as network and JSON failures.
 */
package com.calretra.stickpenpen.ui;

import android.content.DialogInterface;

import com.calretra.stickpenpen.config.AppConfig;
import com.calretra.stickpenpen.storage.PrefsStore;

import org.json.JSONObject;
import org.scribe.builder.api.TumblrApi;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Response;
import org.scribe.model.Token;
import org.scribe.model.Verb;
import org.scribe.oauth.OAuthService;

/**
 * Posts the share text once the confirm is accepted, off the main thread; a failed post sends
 * 555.
 */
class SharePostTask implements Runnable, DialogInterface.OnClickListener {

	final ShareActivity parent;
	final int type;
	final String content;

	SharePostTask(ShareActivity share, int type, String content) {
		this.parent = share;
		this.type = type;
		this.content = content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new Thread(this).start();
	}

	@Override
	public void run() {
		try {
			if (type == 1) {
				parent.twitter.updateStatus(content);
				// Twitter returns here, so the Tumblr steps below run only for other types.
				return;
			}
			OAuthService service = TumblrApi.getServiceInstance();
			Token token = PrefsStore.getTumblrToken();
			// The post goes to the first blog of the signed-in user.
			OAuthRequest info = new OAuthRequest(Verb.GET, AppConfig.TUMBLR_API_URL + "user/info");
			service.signRequest(token, info);
			// A user with no blogs makes getJSONObject(0) throw, which also ends in the catch.
			String blog = new JSONObject(send(info).getBody()).getJSONObject("response")
					.getJSONObject("user").getJSONArray("blogs").getJSONObject(0).getString("name");
			OAuthRequest post = new OAuthRequest(Verb.POST, AppConfig.TUMBLR_API_URL + "blog/" + blog
					+ ".tumblr.com/post");
			post.addBodyParameter("type", "text");
			post.addBodyParameter("body", content);
			service.signRequest(token, post);
			send(post);
		} catch (Exception e) {
			e.printStackTrace();
			parent.handler.sendEmptyMessage(555);
		}
	}

	private static Response send(OAuthRequest request) throws Exception {
		Response response = request.send();
		if (!response.isSuccessful()) {
			// The message carries the HTTP code, for example "Tumblr answered 401".
			throw new Exception("Tumblr answered " + response.getCode());
		}
		return response;
	}
}
