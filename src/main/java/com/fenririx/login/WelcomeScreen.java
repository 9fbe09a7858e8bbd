/*
 * Runs a first-launch tutorial of image pages that the user moves through with the footer button
 * or with horizontal swipes, then hands off to the login screen. onCreate seeds default settings
 * into the shared profile preferences while the first-run flag is still true or absent. One page
 * counter is shared by onClick and changeImage, so both kinds of input move the same position.
 * Touch down and up only store X positions, which changeImage compares on release. Only the button
 * can push page past 3, which records that the tutorial is done and starts LoginActivity.
 */
package com.fenririx.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import mig.com.facebookphotogrid.R;

/**
 * Welcome pager: page is the zero-based page index, and it shows drawable "welcome_screen_" + (page
 * + 1), so page = 0..3 maps to welcome_screen_1..4.
 */
public class WelcomeScreen extends Activity implements OnClickListener {
    
    private ImageView imgViewForWelcomeScreen;
    private TextView txtViewForWelcomeScreenFooter;
    private LinearLayout btnWelcomeScreen;
    /**
     * onCreate sets no image, so what shows at page 0 is whatever the layout provides; every later
     * change loads welcome_screen_(page + 1) by name.
     */
    private int page = 0;
    /**
     * X of the last ACTION_DOWN and ACTION_UP; only their difference counts, and movement in
     * between is ignored.
     */
    private float pressedXX;
    private float releasedXX;
    SharedPreferences profileprefrence;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome_screen);
        imgViewForWelcomeScreen=(ImageView)findViewById(R.id.imgViewForWelcomeScreen);
        txtViewForWelcomeScreenFooter=(TextView)findViewById(R.id.txtViewForWelcomeScreenFooter);
       
        btnWelcomeScreen=(LinearLayout)findViewById(R.id.linearLayoutForWelcomeScreenFooter);
        btnWelcomeScreen.setOnClickListener(this);
        profileprefrence = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE,
                Context.MODE_PRIVATE);
        // The flag reads true when absent and is only cleared in onClick on leaving for login, so
        // these defaults are written again on each creation until the tutorial has been finished
        // once.
        if (profileprefrence.getBoolean(LoginActivity.ISFIRSTTIME, true)) {
            SharedPreferences.Editor editprofilepref = profileprefrence
                    .edit();
            editprofilepref.putBoolean(LoginActivity.ISPAGE, true);
            editprofilepref.putBoolean(LoginActivity.ISFRIEND, true);
            editprofilepref.putBoolean(LoginActivity.ISGROUP, true);
            editprofilepref.putBoolean(LoginActivity.ISPHOTOTAG, true);
            editprofilepref.putBoolean(LoginActivity.ISNEWSFEED, true);
            editprofilepref.putBoolean(LoginActivity.ISAllFRIENDSENABLE,
                    false);
            editprofilepref.putBoolean(LoginActivity.ISAllGROUPENABLE,
                    false);
            editprofilepref.putBoolean(LoginActivity.ISAllPAGEENABLE, false);
            editprofilepref.putBoolean(LoginActivity.ISVALUESTAKEN, false);
            editprofilepref.putBoolean(LoginActivity.ISWIFIONLY, false);
            editprofilepref.putBoolean(LoginActivity.ISAUTOSAVE, true);
            editprofilepref.putBoolean(LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, true);
            editprofilepref.putInt(LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 20);
            editprofilepref.putInt(LoginActivity.UPDATEINTERVAL, 0);
            // commit writes synchronously, so the defaults are stored before the user can act on
            // the screen.
            editprofilepref.commit();
        }
    }
    
   
    @Override
    public void onClick(View v) {
      // Each click moves forward one page with no way back: from page 2 a click reaches 3 and the
      // footer turns to Done, and the next click reaches 4 and leaves for login.
      page = page + 1;
        if (page >= 3 && page < 4) {
            txtViewForWelcomeScreenFooter.setText("Done");
            imgViewForWelcomeScreen.setBackgroundResource(getWelcomeScreenId("welcome_screen_" + (page + 1)));
          
        } 
       
         else if (page >= 4 && page < 5) {
        
              //Going To Login Screen
              SharedPreferences.Editor editprofilepref = profileprefrence.edit();
              // Clearing the first-run flag stops onCreate from resetting the defaults on a later
              // launch; the values are committed before the login screen is started.
              editprofilepref.putBoolean(LoginActivity.ISFIRSTTIME, false);
              editprofilepref.putBoolean(LoginActivity.iSSECONDTIME, true);
              editprofilepref.commit();
              Intent accountActivityScreenIntent=new Intent(WelcomeScreen.this,LoginActivity.class);
              startActivity(accountActivityScreenIntent);
              // finish removes the tutorial from the back stack, so Back from the login screen
              // does not return here.
              finish();
          }
           else if(page<3) {
            
               txtViewForWelcomeScreenFooter.setText("Next");
               imgViewForWelcomeScreen.setBackgroundResource(getWelcomeScreenId("welcome_screen_" + (page + 1)));
           }
       
    }
    private int getWelcomeScreenId(String name) {
        // Looks up the R.drawable field with exactly this name through reflection and reads its
        // static int; if no such field exists the exception is printed and the -1 default is
        // returned.
        int id = -1;
        try {
            Class res = R.drawable.class;
            Field field = res.getField(name);
            id = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * A horizontal swipe of at least 50 pixels either way turns the page; shorter moves do
     * nothing. Swiping can reach the last page (page = 3) but never opens the login screen, which
     * only the button does.
     */
    private void changeImage() {
        // Finger moved left by 50 or more, for example pressed at 300 and released at 240: go
        // forward, stopping at page = 3.
        if (pressedXX >= releasedXX + 50) {
            // The cap holds page at 3 so a swipe never reaches 4, the value onClick uses to open
            // login; at page 3 a further left swipe just reloads image 4 with Done.
            if (page < 3) {
                page++;
            }
            if (page >= 3 && page < 5) {

                txtViewForWelcomeScreenFooter.setText("Done");
                imgViewForWelcomeScreen.setBackgroundResource(getWelcomeScreenId("welcome_screen_" + (page + 1)));

            } else if (page < 3) {

                txtViewForWelcomeScreenFooter.setText("Next");
                imgViewForWelcomeScreen.setBackgroundResource(getWelcomeScreenId("welcome_screen_" + (page + 1)));

            }

        } else if (releasedXX >= pressedXX + 50) {
            // Going back stops at 0. Example: pressed at 100 and released at 180 gives 180 >= 150,
            // so page 2 becomes 1 and welcome_screen_2 is shown with Next.
            if (page > 0) {
                page--;
            }
            if (page < 3 && page >= 0) {
                txtViewForWelcomeScreenFooter.setText("Next");
                imgViewForWelcomeScreen.setBackgroundResource(getWelcomeScreenId("welcome_screen_" + (page + 1)));

            }
        }

    }
    /*
     * Catch the screen touch start X Co-ordinate and store it
     * 
     * @param x pressed X coordinate
     * 
     * @param y pressed Y coordinate
     */
    private void touchStart(float x, float y) {

        // The y argument is not stored here or in touchUp; swipes are judged on X alone.
        pressedXX = x;
    }

    /*
     * Catch the screen touch end X Co-ordinate and store it
     * 
     * @param x released X coordinate
     * 
     * @param y released Y coordinate
     */
    private void touchUp(float x, float y) {

        releasedXX = x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();

        // Only down and up matter; other actions such as cancel fall through, so a cancelled
        // gesture turns no page.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                touchStart(x, y);
                break;

            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_UP:

                touchUp(x, y);
                changeImage();

                break;
        }
        // Returning true for every event reports it as handled by this activity.
        return true;
    }

}
