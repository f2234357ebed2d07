/*
 * Shows the quiz batches as a full-screen list. Tapping a row starts ElectricalAct2 with the row's
 * title as the "batch" extra, which that screen matches against its question sets. The first row,
 * Math, does not start the quiz; it opens a dialog that links to a store page.
 */
package com.zennorel.electricalengineeringreviewer;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ElectricalBatch extends ListActivity {
	
	/**
	 * The adapter is built from this array, so a list position is also an index here. Index 0 must
	 * stay "Math" for the dialog check, and the other titles must equal the strings ElectricalAct2
	 * compares, or it shows its error toast.
	 */
	private String[] batchTitles = {"Math", "A.C. Fundamentals", 
			"D.C. Generators", "D.C. Motors", 
			"Network Theorem", "Transmission and Distribution", 
			"Control Systems", "Measurement and Instrumentation",
			"Electrical Engineering Materials", "Power Plant Engineering",
			AdActivity.machineTitle, AdActivity.drivesTitle , AdActivity.powerTitle};
	
	
	protected void onCreate(android.os.Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content is set, which happens here when
		// setListAdapter runs.
		requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		getWindow().setBackgroundDrawableResource(R.color.list_batch_background);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_expandable_list_item_1, batchTitles);
		this.setListAdapter(adapter);
	}
	
	protected void onListItemClick(ListView list, View view, 
			int position, long id){
		
		String selectedTitle = batchTitles[position];
		
		//For formatting purposes in intent
		String confirmStr = " - Wifi";
		if(selectedTitle.contains(confirmStr)){
			selectedTitle.replaceAll(confirmStr, "");
		}
		
		super.onListItemClick(list, view, position, id);
		
		try{
			// The intent is built for every row but started only when the row is not Math.
			Intent qBatch = new Intent(this, ElectricalAct2.class);
			qBatch.putExtra("batch", selectedTitle);
			
			//Show dialog if Math tests will be selected
			if(selectedTitle.equals(batchTitles[0])){
				showMathDialog();
			}//Go to intent if otherwise
			else{
				startActivity(qBatch);
			}
			
		}catch(Exception e){
			// A failure to start the quiz is only printed, and the list stays on screen.
			e.printStackTrace();
		}
	}
	

	public void showMathDialog(){
		AlertDialog.Builder mathDialog = new AlertDialog.Builder(this);
		mathDialog.setTitle("Math");
		mathDialog.setMessage("Math Tests has its own app. It has hundreds of questions. Check it Out!");
		mathDialog.setPositiveButton("Download Now!", new DialogInterface.OnClickListener(){
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//launch Market
				
				try{
					// If no app handles the market link, the exception is caught and the dialog
					// simply closes.
					startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=com.example.otherapp")));
				}catch(ActivityNotFoundException noMarket){
					noMarket.printStackTrace();
				}
			}
		});
		
		// Builder.show() creates the dialog and shows it. The dialog has no cancel button, but the
		// back key can still dismiss it.
		mathDialog.show();
	}
	
}
