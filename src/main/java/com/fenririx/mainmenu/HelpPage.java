/*
 * Shows a title-less help screen holding a fixed, numbered list of usage steps, plus a button that
 * opens TutorialActivity.
 */
package com.fenririx.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fenririx.utility.TutorialActivity;

import mig.com.facebookphotogrid.R;

public class HelpPage extends Activity {
     
    TextView textview;
    
    Button helpBtn;
	
	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         
         // Must come before setContentView, because Android rejects window feature requests once
         // content has been added.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
 		setContentView(R.layout.helppage);

        // The steps are built in code as one newline-separated string and replace whatever text
        // the layout gives HelpText.
        textview=(TextView)findViewById(R.id.HelpText);
  
        //Help Text
        textview.setText("1. Register with your Facebook Login ID & Password.\n"
        		+        "2. Select your preferred list of friends, groups, pages and Auto Save option from Settings.\n"
        		+        "3. Select Friends & Groups from your Facebook friend list and get their Photo updates.\n"
        		+        "4. You can also select friends, groups and pages by going through the menu tab given at the top right corner of the screen.\n"
        		+        "5. Tap on 'Friends' tab to view their respective photos and albums.\n"
        		+        "6. Tap on 'Groups' tab to view their respective photos and albums.\n"
        		+        "7. Tap on the save icon given below the image to save the respective image in your phone's gallery.\n"
        		+        "8. Lke the photo by tapping on the 'like' icon given below.\n"
        		+        "9. View your selected friends, groups and pages images offline.\n"
        		+        "10. Check the details of the image by clicking on the icon given.\n"
        		+        "11. Select 'Auto Save Photos' option from Settings and all the pictures will be saved automatically offline.");
        
        helpBtn = (Button)findViewById(R.id.buttonTut);
        // The button opens the tutorial with a plain explicit intent and sends no extras.
        helpBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// HelpPage is not finished here, so pressing Back in the tutorial returns to this
				// help screen.
				Intent intent = new Intent(HelpPage.this, TutorialActivity.class);
				startActivity(intent);			
				
			}
		});
	} 

}
