// Stand-in for the Facebook SDK 3.x Session: a sign-in stand-in that opens at once without UI.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Opening gives a token at once (no login screen). The token and permissions are kept in the
 * app's SharedPreferences "facebook_session", so a Session made on the next start is
 * CREATED_TOKEN_LOADED; closeAndClearTokenInformation closes the session and forgets the token.
 * State callbacks run on the main looper, after the call that changed the state.
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		StatusCallback callback;
		List<String> permissions = new ArrayList<String>();

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			// The login behavior is ignored, since no login screen is ever shown.
			return this;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = new ArrayList<String>(permissions);
			return this;
		}
	}

	private static final String PREFS = "facebook_session";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_PERMISSIONS = "permissions";
	private static final String KEY_STATE = "com.facebook.Session.state";
	private static volatile Session activeSession;

	private final SharedPreferences prefs;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private String token;
	private List<String> permissions = new ArrayList<String>();

	public Session(Context context) {
		Context app = context.getApplicationContext();
		prefs = (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		token = prefs.getString(KEY_TOKEN, null);
		if (token != null) {
			String saved = prefs.getString(KEY_PERMISSIONS, "");
			permissions = saved.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(saved.split("\n")));
		}
		state = token != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/** Opens a new active session when a token is kept or login UI is allowed; null otherwise. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		if (!allowLoginUI && session.state != SessionState.CREATED_TOKEN_LOADED) {
			return null;
		}
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	/** Opens the kept token as the active session; null when no token is kept. */
	public static Session openActiveSessionFromCache(Context context) {
		Session session = new Session(context);
		if (session.state != SessionState.CREATED_TOKEN_LOADED) {
			return null;
		}
		setActiveSession(session);
		session.openForRead(new OpenRequest(null));
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session != null && bundle != null) {
			bundle.putString(KEY_STATE, session.state.name());
			bundle.putString(KEY_TOKEN, session.token);
			bundle.putStringArrayList(KEY_PERMISSIONS, new ArrayList<String>(session.permissions));
		}
	}

	/** The session saveSession put in the bundle, or null when it holds none. */
	public static Session restoreSession(Context context, Object tokenCache, StatusCallback callback, Bundle bundle) {
		if (bundle == null || bundle.getString(KEY_STATE) == null) {
			return null;
		}
		// The tokenCache argument is ignored, whereas the SDK uses it to store and load the token;
		// here the token comes only from the bundle and the "facebook_session" preferences.
		Session session = new Session(context);
		session.state = SessionState.valueOf(bundle.getString(KEY_STATE));
		session.token = bundle.getString(KEY_TOKEN);
		List<String> saved = bundle.getStringArrayList(KEY_PERMISSIONS);
		session.permissions = saved != null ? saved : new ArrayList<String>();
		session.addCallback(callback);
		return session;
	}

	public final void openForRead(OpenRequest request) {
		if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
			throw new UnsupportedOperationException("Session: an attempt was made to open a session in state " + state);
		}
		addCallback(request.callback);
		if (token == null) {
			// A random UUID serves as the token, and no access token is fetched from Facebook.
			token = UUID.randomUUID().toString();
		}
		if (!request.permissions.isEmpty()) {
			// The requested permissions are granted at once, with no prompt for the user to
			// approve them, unlike the SDK.
			permissions = request.permissions;
		}
		prefs.edit().putString(KEY_TOKEN, token).putString(KEY_PERMISSIONS, String.join("\n", permissions)).commit();
		setState(SessionState.OPENED);
	}

	public final void closeAndClearTokenInformation() {
		prefs.edit().clear().commit();
		token = null;
		permissions = new ArrayList<String>();
		setState(SessionState.CLOSED);
	}

	/** No login activity is ever started, so no result belongs to the session. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final SessionState getState() {
		return state;
	}

	public final boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public final boolean isClosed() {
		return state == SessionState.CLOSED;
	}

	public final List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public final void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	public final void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	private void setState(final SessionState newState) {
		state = newState;
		final List<StatusCallback> targets;
		synchronized (callbacks) {
			targets = new ArrayList<StatusCallback>(callbacks);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : targets) {
					callback.call(Session.this, newState, null);
				}
			}
		});
	}

	@Override
	public String toString() {
		return "{Session state:" + state + ", permissions:" + permissions + "}";
	}
}
