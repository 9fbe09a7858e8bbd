/*
 * On each received broadcast, reads TempConfig.txt from the app's private files, prints its
 * trimmed text, then compares it with "1" and "2".
 */
package android.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.FileInputStream;

public class BootReceiver extends BroadcastReceiver {
Context context;
Intent activityIntent;
	   @Override
	    public void onReceive(Context context, Intent intent) {
	      // Stored first because readFile() opens the file through this field.
	      this.context =context;
	      String fileType=readFile(tempConfig);
	      
	      System.out.println("1 fileType  = "+fileType);
	        if(fileType.equals("1")){
	        }	
	        else if(fileType.equals("2")){
	        }
	        
	    }
	String tempConfig = "TempConfig.txt";
	/**
	 * Returns "NoInfo" when the file cannot be opened or read; otherwise a buffer sized by
	 * available() is filled and its text trimmed.
	 */
	public String readFile(String filename)
	{
		String data = "NoInfo";
			try
			{
				FileInputStream fIn = context.openFileInput(filename) ;
		        byte[] buffer;

		      	buffer = new byte[fIn.available()];

		        while (fIn.read(buffer) > 0);
		        data= new String(buffer).trim();
		        Log.v("Test", "Data from file2  =  "+data.trim());
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return data;
	}
}
