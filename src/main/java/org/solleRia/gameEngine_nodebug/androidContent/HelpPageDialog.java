/*
 * Shows a static help page as a dialog. The builder creates it, onCreate applies the two style
 * resources through the base class, and onCreateView only inflates the help layout, with no data
 * or buttons wired.
 */
package org.solleRia.gameEngine_nodebug.androidContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.solleRia.gameEngine_nodebug.R;

public class HelpPageDialog extends BarbaDialog {
	public static final String	dialogName	= "help";

	private static final int theme = R.style.null_dialog;

	private static final int secondStyleRes = R.style.almostOpaque_chirurgy;

    public HelpPageDialog() {
    	super();
    }
    
    @Override
    public String getName() {
        return dialogName ;
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.applyStyle(theme,secondStyleRes);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	 {
      // Passing false leaves attaching the view to the dialog framework instead of adding it to
      // container here.
      View view = inflater.inflate(R.layout.help_page_dialog, container, false);
      return view;
	 }
	 
	 

	public static class Builder extends DialogBuilder {
		@Override
		public BarbaDialog createDialog() {
			return new HelpPageDialog();
		}
	}
	}
