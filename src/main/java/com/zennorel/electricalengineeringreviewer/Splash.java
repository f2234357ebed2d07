package com.zennorel.electricalengineeringreviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Splash extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash);

    // A background thread waits 500 ms and then opens the home screen. The launch sits in finally,
    // so it still happens if the sleep is interrupted, unless the user left and the splash finished.
    Thread timer = new Thread() {
      public void run() {
        try {
          sleep(500);
        } 
        catch (InterruptedException e) {
          e.printStackTrace();
        } 
        finally {
          if (!isFinishing()) {
            Intent openStartingPoint = new Intent(Splash.this, ElectricalMen.class);
            startActivity(openStartingPoint);
          }
        }
      }
    };
    timer.start();    
  }

  @Override
  public void onPause() {
    super.onPause();
    // The splash finishes itself once the next activity covers it, so Back never returns to it.
    finish();
  }
}
