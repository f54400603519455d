/*
 * Shows the main menu of five buttons, each opening a section of the site in a BrowserFragment. A
 * click sets the activity title, which MainActivity later reads to decide what back does. browser
 * then replaces this menu with a new BrowserFragment carrying the address.
 */
package com.galrenor.emuparadiseunofficial;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class MainFragment extends Fragment implements View.OnClickListener {

	Button emulatorsButton;
	Button romButton;
	Button biosButton;
	Button homeButton;
	Button helpButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.mainactivity, container, false);

		emulatorsButton = (Button) view.findViewById(R.id.emulators);
		romButton= (Button) view.findViewById(R.id.rom);
		biosButton= (Button) view.findViewById(R.id.bios);
		homeButton = (Button) view.findViewById(R.id.home);
		helpButton = (Button) view.findViewById(R.id.help);


		emulatorsButton.setOnClickListener(this);
		romButton.setOnClickListener(this);
		biosButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);


		return view;
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.emulators : 
			
			((MainActivity) getActivity()).setActionBarTitle("Emulator");
			browser("http://www.emuparadise.me/Emulators.php");
			break;

	   case R.id.rom : 
			
			((MainActivity) getActivity()).setActionBarTitle("Rom");
		    browser("http://www.emuparadise.me/roms-isos-games.php");
			break;
			
       case R.id.bios :
	
			((MainActivity) getActivity()).setActionBarTitle("Bios");
		    browser("http://www.emuparadise.me/biosfiles/");
			break;
				
		// Unlike the other cases the title is set after browser, which makes no difference because
		// the transaction commits asynchronously.
		case R.id.home:
			browser("http://www.emuparadise.me/");
			((MainActivity) getActivity()).setActionBarTitle("Home");
			break;

		case R.id.help:

			((MainActivity) getActivity()).setActionBarTitle("Help");
			browser("http://www.emuparadise.me/help/");
			break;

		}
	}

	private void browser(String site) {
		Fragment browserFragment = new BrowserFragment();

		Bundle bundle = new Bundle();
		// "message" is the key BrowserFragment.onCreateView reads its address from.
		bundle.putString("message", site);

		// set Fragment class Arguments
		browserFragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = getFragmentManager()
				.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.rtol2, R.anim.rtol);

		// The "BrowserFragment" tag is what MainActivity searches for to route back, forward and
		// reload.
		fragmentTransaction.replace(R.id.fragmentPlaceholder, browserFragment,
				"BrowserFragment");

		// Recording the transaction on the back stack means popping it restores this menu.
		fragmentTransaction.addToBackStack(null);

		fragmentTransaction.commit();
	}



}
