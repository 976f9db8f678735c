/*
 * Start screen: each handler opens one of the app's screens with an explicit Intent, and exit ends
 * the process.
 */
package de.melribex.schule.fahrschule.faustformeln;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class main extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.main);
	}

	/**
	 * Each start method takes the clicked View, the signature a layout click handler needs, but
	 * never uses it.
	 */
	public void calculator_start(View v)	{
		Intent intent = new Intent(this, rechner.class);
   	    startActivity(intent);
    }
	
	public void tipps_start(View v)	{
		Intent intent = new Intent(this, tipps.class);
   	    startActivity(intent);
    }
	
	public void gpsoptionen_start(View v)	{
		Intent intent = new Intent(this, gpsoptionen.class);
   	    startActivity(intent);
    }
	
	public void show_impressum(View v)	{
		Intent intent = new Intent(this, impressum.class);
   	    startActivity(intent);
    }
	
	/**
	 * System.exit ends the whole process with status 1 rather than finishing only this activity.
	 */
	public void exit(View view){
	    System.exit(1);
	};
	
}
