// Stand-in for the in-app billing service: runs, binds to nothing and talks to no store.
package mig.testinapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
