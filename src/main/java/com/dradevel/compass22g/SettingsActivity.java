/*
 * Shows the compass options as selectable TextViews whose selected state mirrors the CompassPrefs
 * singleton. Every button gets a SettingsClickListener tagged with its own code, updateSelections
 * copies the current preference values onto the buttons, and the preferences are written back with
 * save() whenever the activity pauses. The date and time format labels get a bold font span over a
 * fixed number of trailing characters.
 */
package com.dradevel.compass22g;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import resources.FontLoader;

import compat.CompatActivity;

import app.ui.SettingsClickListener;

import app.compass.CompassPrefs;
import app.compass.StyledTypefaceSpan;

public class SettingsActivity extends CompatActivity {

    public static final int NO_VALUE = 0;

    public TextView descriptionButton;
    public TextView magneticNorthButton;
    public TextView trueNorthButton;

    public TextView metricButton;
    public TextView imperialButton;

    public TextView dateFormat1Button;
    public TextView dateFormat2Button;

    public TextView timeFormat24Button;
    public TextView timeFormat12Button;

    public TextView coord1Button;
    public TextView coord2Button;
    public TextView coord3Button;
    public TextView coord4Button;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN    );
        setContentView(R.layout.activity_settings);

        magneticNorthButton = (TextView)findViewById(R.id.btnMagnetic);
        descriptionButton = (TextView)findViewById(R.id.btnDescriptionDialog);
        trueNorthButton = (TextView)findViewById(R.id.btnTrue);

        metricButton = (TextView)findViewById(R.id.btnMetric);
        imperialButton = (TextView)findViewById(R.id.btnImperial);

        dateFormat1Button = (TextView)findViewById(R.id.btnDateFormat1);
        dateFormat2Button = (TextView)findViewById(R.id.btnDateFormat2);
        timeFormat24Button = (TextView)findViewById(R.id.btnTimeFormat24);
        timeFormat12Button = (TextView)findViewById(R.id.btnTimeFormat12);

        coord1Button = (TextView)findViewById(R.id.btnCoord1);
        coord2Button = (TextView)findViewById(R.id.btnCoord2);
        coord3Button = (TextView)findViewById(R.id.btnCoord3);
        coord4Button = (TextView)findViewById(R.id.btnCoord4);
        // Listener codes: 0 back, 1 to 4 the coordinate formats in order, 5 magnetic north, 6
        // description dialog, 7 true north, 8 metric, 9 imperial, 10 and 11 the date formats, 12
        // and 13 the 24- and 12-hour time formats.
        findViewById(R.id.btnBack).setOnClickListener(new SettingsClickListener(this, 0));

        magneticNorthButton.setOnClickListener(new SettingsClickListener(this, 5));
        descriptionButton.setOnClickListener(new SettingsClickListener(this, 6));
        trueNorthButton.setOnClickListener(new SettingsClickListener(this, 7));

        metricButton.setOnClickListener(new SettingsClickListener(this, 8));
        imperialButton.setOnClickListener(new SettingsClickListener(this, 9));

        dateFormat1Button.setOnClickListener(new SettingsClickListener(this, 10));
        dateFormat2Button.setOnClickListener(new SettingsClickListener(this, 11));
        timeFormat24Button.setOnClickListener(new SettingsClickListener(this, 12));
        timeFormat12Button.setOnClickListener(new SettingsClickListener(this, 13));

        coord1Button.setOnClickListener(new SettingsClickListener(this, 1));
        coord2Button.setOnClickListener(new SettingsClickListener(this, 2));
        coord3Button.setOnClickListener(new SettingsClickListener(this, 3));
        coord4Button.setOnClickListener(new SettingsClickListener(this, 4));

        // Selection states are applied before the spans below, which only change the label text.
        updateSelections();

        SpannableString span1 = new SpannableString(dateFormat1Button.getText());
        Typeface tf1 = FontLoader.getFont(this,R.font.arialbd);
        // Bold span over the last 10 characters; a 24-character label gets it on 14 to 24. A label
        // shorter than 10 characters gives a negative start and setSpan throws.
        span1.setSpan(new StyledTypefaceSpan(tf1), span1.length()-10, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateFormat1Button.setText(span1);

        span1 = new SpannableString(dateFormat2Button.getText());
        tf1 = FontLoader.getFont(this,R.font.arialbd);
        span1.setSpan(new StyledTypefaceSpan(tf1), span1.length()-10, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dateFormat2Button.setText(span1);

        span1 = new SpannableString(timeFormat24Button.getText());
        tf1 = FontLoader.getFont(this,R.font.arialbd);
        // Only the last 8 characters of the 24-hour label are bolded.
        span1.setSpan(new StyledTypefaceSpan(tf1), span1.length()-8, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeFormat24Button.setText(span1);

        span1 = new SpannableString(timeFormat12Button.getText());
        tf1 = FontLoader.getFont(this,R.font.arialbd);
        // The 12-hour label uses its last 7 characters.
        span1.setSpan(new StyledTypefaceSpan(tf1), span1.length()-7, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeFormat12Button.setText(span1);
    }

    public final void updateSelections(){

        descriptionButton.setSelected(CompassPrefs.getInstance().showDescriptionDialog);
        // North and units are complementary pairs, so exactly one button of each pair is selected.
        trueNorthButton.setSelected(CompassPrefs.getInstance().trueNorth);
        magneticNorthButton.setSelected(!CompassPrefs.getInstance().trueNorth);

        metricButton.setSelected(CompassPrefs.getInstance().metric);
        imperialButton.setSelected(!CompassPrefs.getInstance().metric);

        // Date and time formats select a button only for the values 0 and 1; any other value
        // leaves both unselected.
        dateFormat1Button.setSelected(CompassPrefs.getInstance().dateFormat==0);
        dateFormat2Button.setSelected(CompassPrefs.getInstance().dateFormat==1);

        timeFormat24Button.setSelected(CompassPrefs.getInstance().timeFormat==0);
        timeFormat12Button.setSelected(CompassPrefs.getInstance().timeFormat==1);

        // Coordinate types 0 to 3 map to buttons 1 to 4; any other value selects none.
        coord1Button.setSelected(CompassPrefs.getInstance().coordType==0);
        coord2Button.setSelected(CompassPrefs.getInstance().coordType==1);
        coord3Button.setSelected(CompassPrefs.getInstance().coordType==2);
        coord4Button.setSelected(CompassPrefs.getInstance().coordType==3);
    }


    @Override
    public final void onResume(){
        super.onResume();
    }

    /**
     * Sends a plain-text message with the store link through a chooser.
     */
    public void btnTell_Click(View view) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareMessage= "Hey! I found great app. I think you'll enjoy it!\n\n";
        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.dradevel.compass22g";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(shareIntent, "Share Compass S8"));
    }


    @Override
    public final void onPause(){
        super.onPause();

        // Saving here writes out changes made through the listeners before another screen takes
        // over or the process is stopped.
        CompassPrefs.getInstance().save();
    }
}
