// Stand-in for the companion app's remote-service helper: finds and starts its service only when installed.
package com.app.aidldemo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class RemService {

	/** Action under which the companion app declares its remote service. */
	public static final String Lock_service_path = "com.app.aidldemo.REMOTE_SERVICE";

	private final Context context;
	private final String servicePath;

	public RemService(Context context, String packageName, String servicePath) {
		this.context = context;
		this.servicePath = servicePath;
	}

	/** Answers whether an installed app offers the remote service. */
	public static boolean checkRemoteServiceExists(boolean start, Context context) {
		return find(context, Lock_service_path) != null;
	}

	/** Starts the companion app's service when it is installed; does nothing otherwise. */
	public void startRemortServices(boolean start) {
		ResolveInfo info = find(context, servicePath);
		if (info == null) {
			return;
		}
		Intent intent = new Intent(servicePath);
		intent.setComponent(new ComponentName(info.serviceInfo.packageName,
				info.serviceInfo.name));
		context.startService(intent);
	}

	private static ResolveInfo find(Context context, String path) {
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(
				new Intent(path), 0);
		return found == null || found.isEmpty() ? null : found.get(0);
	}
}
