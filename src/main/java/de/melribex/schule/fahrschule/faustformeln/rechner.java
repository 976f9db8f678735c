/*
 * Computes speeds, stopping distances and safety gaps from one speed value and shows them in a
 * ListView. An 11-row list of maps (keys Bezeichnung, Wert, Einheit) holds the values as
 * dot-decimal strings. init() resets it to blanks and constants; then one value is filled in, and
 * update() derives the rest and displays them with comma decimals. The value comes either from
 * location fixes while isautomatic is set, or from the editor dialog opened by tapping a row.
 * Location updates are registered in onCreate and onResume and removed in onPause.
 */
package de.melribex.schule.fahrschule.faustformeln;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class rechner extends Activity {

	private LocationManager locationManager;
	/**
	 * Rows are addressed by fixed index: 0 km/h, 1 m/s, 2 and 3 stopping distances, 4 reaction
	 * distance, 5 and 6 braking distances, 7 and 8 front gaps, 9 and 10 side gaps; an empty Wert
	 * means not yet derived.
	 */
	ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * Field of the most recently opened editor dialog; setautomatic acts on this one.
	 */
	public EditText edittext;
	/**
	 * Set once a non-passive provider is enabled or a provider reports AVAILABLE; nothing here
	 * sets it back to false.
	 */
	public boolean cangps = false;
	/**
	 * While true, each location fix with a speed replaces all values; confirming a manual value in
	 * the editor clears it.
	 */
	public boolean isautomatic = true;
	/**
	 * Cleared when registering for location updates throws a SecurityException.
	 */
	public boolean gpsallowed = true;
	
	/**
	 * Flips isautomatic on every toggle whatever isChecked says, and takes effect at once even if
	 * the dialog is then cancelled. Going manual unlocks the field and prefills 1; going automatic
	 * locks it again, and the values refresh only on the next location fix.
	 */
	CompoundButton.OnCheckedChangeListener setautomatic = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			if (isautomatic)
			{
				isautomatic = false;
				edittext.setEnabled (true);
				edittext.setFocusable (true);
				edittext.setFocusableInTouchMode (true);
				edittext.setText ("1");
			}
			else
			{
				isautomatic = true;
				edittext.setEnabled (false);
				edittext.setFocusable (false);
			}
		}
	};
	
	/**
	 * Any toggle opens gpsoptionen and finishes this calculator.
	 */
	CompoundButton.OnCheckedChangeListener erlaubenDialog = new CompoundButton.OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			Intent intent = new Intent(rechner.this, gpsoptionen.class);
	   	    startActivity(intent);
	   	    
	   	    finish();
		}
	};
	
	LocationListener locationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		this.setContentView(R.layout.rechner);

		TextView textView1 = (TextView) findViewById(R.id.textView1);
		
		locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
		
		// With no enabled provider cangps stays false, so onCreate later falls back to a manual 50
		// km/h.
		if (locationManager.getProviders(true).isEmpty())
		{
			Log.v("Location","kein Location-Provider");
			textView1.setText (R.string.rechner_text_statisch);
		}
		else
		{
			for (String provider : locationManager.getProviders(true))
			{
				Log.i("Location","Location-Provider vorhanden: " + provider);
				// Only a non-passive provider counts; if every enabled provider is passive, cangps
				// stays false and textView1 keeps its layout text.
				if (!(provider.equals(LocationManager.PASSIVE_PROVIDER)))
				{
					cangps = true;
					textView1.setText (R.string.rechner_text_dynamisch);
				}
			}
		}
		
		locationListener = new LocationListener() 
		{
		    public void onLocationChanged(Location location) 
		    {
		    	Log.i("Location","Neue Location übermittelt: "+location.toString());
		    	
		    	// Each fix with a speed rebuilds the list and stores Location.getSpeed(), in
		    	// metres per second, as row 1; update() then derives km/h (10 m/s gives 36) and
		    	// the distances from it.
		    	if (isautomatic)
		    	{
		    		if (location.hasSpeed())
		    		{
		    			init();
		    			list.get(1).put("Wert", String.valueOf(location.getSpeed()));
		    			update();
		    		}
		    	}
		    }

		    public void onStatusChanged(String provider, int status, Bundle extras) {
		    
		        switch (status)
		        {
		        
		        	case LocationProvider.OUT_OF_SERVICE:
		        		Log.i("Location","GPS out of service");
		        		break;
		        
		        	case LocationProvider.TEMPORARILY_UNAVAILABLE:
		        		Log.i("Location","GPS temporarily unavailable");
		        		break;
		       
		        	case LocationProvider.AVAILABLE:
		        		Log.i("Location","GPS available again");
		        		cangps = true;
		        		break;
		        
		        }
		     }
		
		    public void onProviderEnabled(String provider) {
		    	
		    	Log.i("Location","GPS enabled");
		    	cangps = true;
		    }
		
		    // Only logs; cangps keeps its value.
		    public void onProviderDisabled(String provider) { 
		    
		    	Log.v("Location","GPS disabled");
		    }
		 };
	 
		 // A SecurityException here changes textView1's text before the initial values are chosen
		 // below.
		 registerStandortUpdates ();
		
		init ();

		// With GPS the screen starts at 0 m/s, so every derived value is 0. Without it, manual
		// mode starts at 50 km/h: 13.89 m/s, reaction 15 m, braking 25 or 12.5 m, stopping 40 or
		// 27.5 m, outside gap 25 m.
		if (cangps)
		{
			list.get(1).put("Wert", "0.0");
		}
		else
		{
			isautomatic = false;
			list.get(0).put("Wert", "50.0");
		}
		
		update ();
	}
	
	/**
	 * One listener gets both GPS and network updates with zero minimum time and distance, so every
	 * fix is delivered. A SecurityException from either call clears gpsallowed, shows the
	 * no-permission text and reveals button1.
	 */
	private void registerStandortUpdates ()
	{
		try
		{
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
		}
		catch (java.lang.SecurityException e)
		{
			gpsallowed = false;
			TextView textView1 = (TextView) findViewById(R.id.textView1);
			textView1.setText (R.string.rechner_text_statisch_keineerlaubnis);
			Button button1 = (Button) findViewById(R.id.button1);
			button1.setVisibility(View.VISIBLE);
		}
	}
	
	public void berechtigung_anfordern (View v)
	{		
		Intent intent = new Intent(this, gpsoptionen.class);
   	    startActivity(intent);
   	    
   	    // Finishing keeps this activity from staying beneath gpsoptionen in the back stack.
   	    finish();
	}
	
	protected void onPause() 
	{
		super.onPause();

		// Stops delivery while the screen is not in front; onResume registers again.
		locationManager.removeUpdates(locationListener);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();

		// Android also calls onResume right after onCreate, so on first start the registration
		// runs twice with the same listener.
		registerStandortUpdates ();
	}
	
	/**
	 * Opens an editor for row id, its list position. It shows the unit and the current value with
	 * a comma, adds the GPS checkbox or textView2 for the two speed rows, and on confirm rebuilds
	 * all values from the entered one.
	 */
	public void showvalueeditor (final int id)
    {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    final View layout = inflater.inflate(R.layout.valueeditor, (ViewGroup) findViewById(R.id.layout_root));

	    TextView text = (TextView) layout.findViewById(R.id.textView1);
	    text.setText(list.get(id).get("Einheit"));
	    
	    this.edittext = (EditText) layout.findViewById(R.id.editText1);
	    // The list stores dots; the user sees and types commas, which the confirm handler turns
	    // back into dots.
	    this.edittext.setText(list.get(id).get("Wert").replace(".", ","));
	    
	    if (id == 0 || id == 1) //GPS-Optionen
	    {
	    	if (this.cangps)
	    	{
	    		CheckBox gpsenabledbox = (CheckBox) layout.findViewById(R.id.checkBox1);
	    		gpsenabledbox.setVisibility(View.VISIBLE);
	    		
	    		// setChecked runs before the listener is attached, so it does not fire
	    		// setautomatic and flip isautomatic back.
	    		if (isautomatic)
	    		{
	    			gpsenabledbox.setChecked(true);
	    			gpsenabledbox.setOnCheckedChangeListener(setautomatic);
	    			
	    			this.edittext.setEnabled(false);
		    		this.edittext.setFocusable(false);
	    		}
	    		else
	    		{
	    			gpsenabledbox.setOnCheckedChangeListener(setautomatic);
	    		}
	    		
	    		// Without location access the box leads to the screen that asks for it.
	    		if (!gpsallowed)
	    		{
	    			gpsenabledbox.setOnCheckedChangeListener(erlaubenDialog);
	    		}
	    	}
	    	else
	    	{
	    		TextView gpserrortext = (TextView) layout.findViewById(R.id.textView2);
	    		gpserrortext.setVisibility(View.VISIBLE);
	    	}
	    }
	
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setView(layout);
	    
	    builder.setNegativeButton("Abbrechen",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /* Wenn auf Abbrechen geklickt wird, passiert einfach nichts */
            }
        });
        builder.setPositiveButton("andere Werte neu berechnen",new DialogInterface.OnClickListener() {
            @Override
            
            public void onClick(DialogInterface dialog, int which) {
            	
        		// A speed row in automatic mode keeps its GPS value, so confirming changes
        		// nothing.
        		if ((id == 0 || id == 1) && isautomatic) {
        			//nothing to do here
        		}
        		else
        		{
        			String wert = ((EditText) layout.findViewById(R.id.editText1)).getText().toString().replace(",", ".");
        			
        			// An empty entry would keep update() looping forever, a non-numeric one would crash it.
        			try
        			{
        				Double.parseDouble(wert);
        			}
        			catch (NumberFormatException e)
        			{
        				Toast.makeText(getApplicationContext(), "Bitte eine Zahl eingeben.", Toast.LENGTH_SHORT).show();
        				return;
        			}
        			
        			// Any manual value ends automatic mode, so later location fixes no longer
        			// overwrite the list.
        			isautomatic = false;
        			
        			// init() empties all computed rows, so update() derives everything from the
        			// edited row alone. Example: a normal stopping distance of 40 gives km/h = -15
        			// + sqrt(225 + 4000) = 50, then 13.89 m/s and the other distances.
        			init ();
        			
            		list.get(id).put("Wert", wert);
            		
            		update();
            		
            		findViewById(R.id.textView1).setVisibility(View.GONE);
        		}
            }
        });
        
        
        builder.setTitle(list.get(id).get("Bezeichnung"));
        
        AlertDialog alertas = builder.create();
        alertas.show();
    }
	
	
	/**
	 * Builds a display copy with comma decimals (13.88 shows as 13,88), leaving list in the dot
	 * form Double.parseDouble reads.
	 */
	public ArrayList<HashMap<String, String>> listforview (ArrayList<HashMap<String, String>> inputlist)
	{
		ArrayList<HashMap<String, String>>  outputlist= new ArrayList<HashMap<String, String>>();

		for (int i = 0; i < inputlist.size(); i++) 
		{
			HashMap<String, String>  item= new HashMap<String, String>();
			item.put("Bezeichnung", inputlist.get(i).get("Bezeichnung"));
			item.put("Wert", inputlist.get(i).get("Wert").replace(".", ","));
			item.put("Einheit", inputlist.get(i).get("Einheit"));
			
			outputlist.add(item);
		}
		
		return (outputlist);
	}
	
	//diese Methode muss sicherstellen, dass alle Werte berechnet und auch zur Anzeige gebracht werden:
	public void update()
	{
			// Repeats passes until all 11 values are filled; the | operator evaluates every test,
			// and list must hold the 11 rows from init(). Each pass converts between the two
			// speeds and derives each distance from km/h. Only when both speeds are empty is km/h
			// derived back from a distance. A distance entry therefore takes two passes: km/h and
			// the other distances in the first, m/s in the second. A negative root gives the
			// string NaN, which counts as filled.
			while (list.get(0).get("Wert").equals("")|list.get(1).get("Wert").equals("")|list.get(2).get("Wert").equals("")|list.get(3).get("Wert").equals("")|list.get(4).get("Wert").equals("")|list.get(5).get("Wert").equals("")|list.get(6).get("Wert").equals("")|list.get(7).get("Wert").equals("")|list.get(8).get("Wert").equals("")|list.get(9).get("Wert").equals("")|list.get(10).get("Wert").equals(""))
			{
				if (list.get(1).get("Wert").equals("")&&!list.get(0).get("Wert").equals(""))
				{
					list.get(1).put("Wert", String.valueOf(Double.parseDouble(list.get(0).get("Wert"))/3.6));				
				}
				if (list.get(0).get("Wert").equals("")&&!list.get(1).get("Wert").equals(""))
				{
					list.get(0).put("Wert", String.valueOf(Double.parseDouble(list.get(1).get("Wert"))*3.6));				
				}
				if (list.get(2).get("Wert").equals("")&&!list.get(0).get("Wert").equals(""))
				{
					// Normal stopping distance = (v/10)² + v/10*3; 50 km/h gives 25 + 15 = 40 m.
					list.get(2).put("Wert", String.valueOf((Math.pow((Double.parseDouble(list.get(0).get("Wert"))/10),2)) + (Double.parseDouble(list.get(0).get("Wert"))/10*3)));				
				}
				if (list.get(0).get("Wert").equals("") && list.get(1).get("Wert").equals("") && !list.get(2).get("Wert").equals(""))
				{
					// Positive root of v² + 30v − 100d = 0, the inverse of the formula above.
					list.get(0).put("Wert", String.valueOf(-15+Math.sqrt( 225 + 100*(Double.parseDouble(list.get(2).get("Wert"))) )));				
				}
				if (list.get(3).get("Wert").equals("")&&!list.get(0).get("Wert").equals(""))
				{
					// Emergency braking halves the braking part: 50 km/h gives 12.5 + 15 = 27.5 m.
					list.get(3).put("Wert", String.valueOf((Math.pow((Double.parseDouble(list.get(0).get("Wert"))/10),2))/2 + (Double.parseDouble(list.get(0).get("Wert"))/10*3)));				
				}
				if (list.get(0).get("Wert").equals("") && list.get(1).get("Wert").equals("") && !list.get(3).get("Wert").equals(""))
				{
					// Positive root of v² + 60v − 200d = 0; 27.5 m gives -30 + sqrt(6400) = 50.
					list.get(0).put("Wert", String.valueOf(-30+Math.sqrt( 900 + 200*(Double.parseDouble(list.get(3).get("Wert"))) )));				
				}
				if (list.get(4).get("Wert").equals("")&&!list.get(0).get("Wert").equals(""))
				{
					list.get(4).put("Wert", String.valueOf((Double.parseDouble(list.get(0).get("Wert"))/10*3)));				
				}
				if (list.get(0).get("Wert").equals("") && list.get(1).get("Wert").equals("") && !list.get(4).get("Wert").equals(""))
				{
					list.get(0).put("Wert", String.valueOf(((Double.parseDouble(list.get(4).get("Wert"))/3))*10));				
				}
				if (list.get(5).get("Wert").equals("")&&!list.get(0).get("Wert").equals(""))
				{
					// Braking distance is (v/10)² normally and half that in an emergency: 25 m and
					// 12.5 m at 50 km/h.
					list.get(5).put("Wert", String.valueOf((Math.pow((Double.parseDouble(list.get(0).get("Wert"))/10), 2))));				
				}
				if (list.get(0).get("Wert").equals("") && list.get(1).get("Wert").equals("") && !list.get(5).get("Wert").equals(""))
				{
					list.get(0).put("Wert", String.valueOf((Math.sqrt(Double.parseDouble(list.get(5).get("Wert"))))*10));				
				}
				if (list.get(6).get("Wert").equals("")&&!list.get(0).get("Wert").equals(""))
				{
					list.get(6).put("Wert", String.valueOf((Math.pow((Double.parseDouble(list.get(0).get("Wert"))/10), 2))/2));				
				}
				if (list.get(0).get("Wert").equals("") && list.get(1).get("Wert").equals("") && !list.get(6).get("Wert").equals(""))
				{
					list.get(0).put("Wert", String.valueOf((Math.sqrt(Double.parseDouble(list.get(6).get("Wert"))*2))*10));				
				}
				// Rows 7, 9 and 10 are refilled with their constants, the same values init() puts
				// there.
				if (list.get(7).get("Wert").equals(""))
				{
					list.get(7).put("Wert", "15");				
				}
				if (list.get(8).get("Wert").equals("")&&!list.get(0).get("Wert").equals(""))
				{
					// The outside gap is half the km/h figure in metres: 50 km/h gives 25 m.
					list.get(8).put("Wert", String.valueOf(Double.parseDouble(list.get(0).get("Wert"))/2));				
				}
				if (list.get(0).get("Wert").equals("") && list.get(1).get("Wert").equals("") && !list.get(8).get("Wert").equals(""))
				{
					list.get(0).put("Wert", String.valueOf(Double.parseDouble(list.get(8).get("Wert"))*2));				
				}
				if (list.get(9).get("Wert").equals(""))
				{
					list.get(9).put("Wert", "1");				
				}
				if (list.get(10).get("Wert").equals(""))
				{
					list.get(10).put("Wert", "1.5");				
				}
			}

			 ListView lv1 = (ListView) findViewById(R.id.listView1);
			 
			 SimpleAdapter lv_adapter = new SimpleAdapter(this, listforview(this.list), R.layout.valuelayout, new String[]{"Bezeichnung","Wert","Einheit"},new int[] {
			         R.id.valuetext1, R.id.valuetext2, R.id.valuetext3}); 
			 
			 lv1.setAdapter(lv_adapter);
	}
	
	public void init()
	{
		     ListView lv1 = (ListView) findViewById(R.id.listView1);
			 lv1.setOnItemClickListener(new OnItemClickListener() {
			         @SuppressWarnings("rawtypes")
					@Override
			         public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			        	 
			        	 // SimpleAdapter row ids equal positions, so 7, 9 and 10 are the constant
			        	 // rows; every other row opens the editor.
			        	 if (id == 7 || id == 9 || id == 10)
			        	 {
			        		 Toast.makeText(getApplicationContext(), "Der Wert ist konstant und somit nicht veränderbar.", Toast.LENGTH_SHORT).show();
			        	 }
			        	 else
			        	 {
			        		 showvalueeditor(position);
			        	 }
			         }
			  });
			 
			 
			 // A new list replaces the old one; the adapter set just below copies it while still
			 // empty, so the ListView shows no rows until update() sets its own adapter.
			 list = new ArrayList<HashMap<String, String>>();

				SimpleAdapter lv_adapter = new SimpleAdapter(this, listforview(this.list), R.layout.valuelayout, new String[]{"Bezeichnung","Wert","Einheit"},new int[] {
				        R.id.valuetext1, R.id.valuetext2, R.id.valuetext3}); 
				 
				lv1.setAdapter(lv_adapter);
				lv1.setTextFilterEnabled(true);
			 
			 //diese Methode legt die Listeneinträge an:
			 HashMap<String, String>  item= new HashMap<String, String>();
			 // Rows are added in the index order that update() and showvalueeditor rely on; only
			 // rows 7, 9 and 10 start with values.
			 item.put("Bezeichnung", "momentane Geschwindigkeit in km/h");
			 item.put("Wert", "");
			 item.put("Einheit", "km/h");
			
			 list.add(item);
			
			 HashMap<String, String>  item1= new HashMap<String, String>();
			 item1.put("Bezeichnung", "momentane Geschwindigkeit in m/s");
			 item1.put("Wert", "");
			 item1.put("Einheit", "m/s");
			
			 list.add(item1);
			
			 HashMap<String, String>  item2= new HashMap<String, String>();
			 item2.put("Bezeichnung", "Anhalteweg bei normaler Bremsung");
			 item2.put("Wert", "");
			 item2.put("Einheit", "m");
			
			 list.add(item2);
			
			 HashMap<String, String>  item3= new HashMap<String, String>();
			 item3.put("Bezeichnung", "Anhalteweg bei Gefahrenbremsung");
			 item3.put("Wert", "");
			 item3.put("Einheit", "m");
			
			 list.add(item3);
			
			 HashMap<String, String>  item4= new HashMap<String, String>();
			 item4.put("Bezeichnung", "Reaktionsweg");
			 item4.put("Wert", "");
			 item4.put("Einheit", "m");
			
			 list.add(item4);
			
			 HashMap<String, String>  item5= new HashMap<String, String>();
			 item5.put("Bezeichnung", "Bremsweg bei normaler Bremsung");
			 item5.put("Wert", "");
			 item5.put("Einheit", "m");
			
			 list.add(item5);
			
			 HashMap<String, String>  item6= new HashMap<String, String>();
			 item6.put("Bezeichnung", "Bremsweg bei Gefahrenbremsung");
			 item6.put("Wert", "");
			 item6.put("Einheit", "m");
			
			 list.add(item6);
			
			 HashMap<String, String>  item7= new HashMap<String, String>();
			 item7.put("Bezeichnung", "Sicherheitsabstand vorne innerorts");
			 item7.put("Wert", "15");
			 item7.put("Einheit", "m");
			
			 list.add(item7);
			
			 HashMap<String, String>  item8= new HashMap<String, String>();
			 item8.put("Bezeichnung", "Sicherheitsabstand vorne außerorts");
			 item8.put("Wert", "");
			 item8.put("Einheit", "m");
			
			 list.add(item8);
			
			 HashMap<String, String>  item9= new HashMap<String, String>();
			 item9.put("Bezeichnung", "seitlicher Sicherheitsabstand beim Überholen von Kraftfahrzeugen");
			 item9.put("Wert", "1");
			 item9.put("Einheit", "m");
			
			 list.add(item9);
			
			 HashMap<String, String>  item10= new HashMap<String, String>();
			 item10.put("Bezeichnung", "seitlicher Sicherheitsabstand beim Überholen von Radfahrern und Fußgängern");
			 item10.put("Wert", "1.5");
			 item10.put("Einheit", "m");
			
			 list.add(item10);		
	}
}
