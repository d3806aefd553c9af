package com.calnevex.dealerapp.pro.logic.api;

import android.os.AsyncTask;
import android.util.Log;

import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

// AsyncTask for retrieving the inventory search options
public abstract class InventorySearchTask extends AsyncTask<Object, Void, InventorySearchData> {
    // AsyncTask info variables
    ArrayList newUsedValues;
    /**
     * Each list collects the text of the field tags in one section of the response. They are
     * filled in doInBackground and copied into searchData at the end of parseInventory.
     */
    ArrayList makeValues;
    ArrayList modelValues;
    ArrayList yearValues;
    ArrayList bodyValues;
    ArrayList priceRange;
    InventorySearchData searchData;

    // section ids
    int currentSection = 0;
    /**
     * Section ids start at 1, so the initial 0 matches no section. Field tags seen before any
     * *_fields tag are dropped.
     */
    final int newUsedSection = 1;
    final int makeSection = 2;
    final int modelSection = 3;
    final int yearSection = 4;
    final int bodySection = 5;

    // AsyncTask method
    @Override
    protected InventorySearchData doInBackground(Object... params) {
        return parseInventory(params);
    }

    /**
     * Runs on the UI thread before doInBackground and creates the lists the parser fills.
     */
    @Override
    protected void onPreExecute() {
        newUsedValues = new ArrayList<>();
        makeValues = new ArrayList<>();
        modelValues = new ArrayList<>();
        bodyValues = new ArrayList<>();
        yearValues = new ArrayList<>();
        priceRange = new ArrayList<>();
    }

    // parsing the XML
    private InventorySearchData parseInventory(Object... params) {
        // params[0] must be the InventorySearchData and params[1] the URL; both are cast without
        // checks. If the data is not ready, it is returned untouched.
        this.searchData = (InventorySearchData) params[0]; // start by getting the current information
        // make sure this data is ready
        if (this.searchData.isReady()) {
            try{
                XmlPullParserFactory xmlParserFactory = XmlPullParserFactory.newInstance(); // get xml from API
                // With namespaces on, getName() returns the local name, so prefixed tags still
                // match the names below.
                xmlParserFactory.setNamespaceAware(true);
                XmlPullParser xmlParser = xmlParserFactory.newPullParser();

                URL apiURL = (URL) params[1]; // the ACTUAL XML URL
                Log.d("ApiCall", apiURL.toString());

                // The network read happens here, on the AsyncTask's background thread.
                InputStream inputStream = (InputStream)apiURL.getContent(); // gets an input stream from the api
                xmlParser.setInput(new InputStreamReader(inputStream));

                // Tag names are compared case-insensitively, so <Make_Fields> and <make_fields>
                // both switch the section.
                int event = xmlParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    String elementName;
                    switch (event) {
                        // Start Tag <>
                        case XmlPullParser.START_TAG:
                            // elementName is the name of the current element/tag
                            elementName = xmlParser.getName();

                            // update the section flags when we come across a section tag
                            if (elementName.equalsIgnoreCase("new_used_fields")) {
                                // A section tag only changes currentSection. It stays set until
                                // the next section tag, so every later field belongs to it.
                                this.currentSection = newUsedSection;
                            }

                            // for a field, save info based on current section
                            else if (elementName.equalsIgnoreCase("field")) {
                                // Moves to the field's text. An empty <field/> gives END_TAG,
                                // whose getText() is null, so nothing is added.
                                xmlParser.next(); // get the contents of field
                                // based on section, add contents of field to proper array
                                if (currentSection == newUsedSection) {
                                    if (xmlParser.getText() != null)
                                        this.newUsedValues.add(xmlParser.getText());
                                } else if (currentSection == makeSection) {
                                    if (xmlParser.getText() != null)
                                        this.makeValues.add(xmlParser.getText());
                                } else if (currentSection == modelSection) {
                                    if (xmlParser.getText() != null)
                                        this.modelValues.add(xmlParser.getText());
                                } else if (currentSection == bodySection) {
                                    if (xmlParser.getText() != null)
                                        this.bodyValues.add(xmlParser.getText());
                                } else if (currentSection == yearSection){
                                    if (xmlParser.getText() != null)
                                        this.yearValues.add(xmlParser.getText());
                                }
                            }

                            // update the section flags when we come across a new section tag
                            else if (elementName.equalsIgnoreCase("make_fields")) {
                                this.currentSection = makeSection;
                            } else if (elementName.equalsIgnoreCase("model_fields")) {
                                this.currentSection = modelSection;
                            } else if (elementName.equalsIgnoreCase("body_fields")) {
                                this.currentSection = bodySection;
                            } else if (elementName.equalsIgnoreCase("year_fields")) {
                                this.currentSection = yearSection;
                            }
                            // if the xml is at a price range tag, add the contents to the range
                            else if (elementName.equalsIgnoreCase("low")) {
                                // step into the low values
                                xmlParser.next();
                                // make sure there is a price text
                                if (xmlParser.getText() != null)
                                    priceRange.add(0, xmlParser.getText());
                            } else if (elementName.equalsIgnoreCase("high")) {
                                // step into high values
                                xmlParser.next();
                                // make sure there is a price text
                                if (xmlParser.getText() != null)
                                    priceRange.add(xmlParser.getText());
                            }
                            // Low is inserted at index 0 and high is appended, so
                            // <high>20000</high><low>5000</low> still gives [5000, 20000]. These
                            // tags are read in any section.
                            break;
                    }
                    event = xmlParser.next(); // update xml event
                }// end while loop for building xml

            } catch (XmlPullParserException e) {
                // Parse and I/O failures are only logged. If the data is ready, it still receives
                // whatever values were collected before the failure.
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // only set search type based info if search data is ready
        if (this.searchData.isReady()) {
            // data is correct, now put information into searchData fields
            switch (this.searchData.getType()) {
                // Cases fall through: each type sets its own choices and all those below it. For
                // example, MAKE sets makes, models, styles and the price range, and NEWUSED sets
                // all six.
                case NEWUSED:
                    this.searchData.setTypeChoices(this.newUsedValues);
                case YEAR:
                    this.searchData.setYearChoices(this.yearValues);
                case MAKE:
                    this.searchData.sortMakes(this.makeValues);
                case MODEL:
                    this.searchData.setModelChoices(this.modelValues);
                case STYLE:
                    this.searchData.setStyleChoices(this.bodyValues);
                case PRICE:
                    this.searchData.setPriceRange(this.priceRange);
                    break;
            }
        }

        // Always returns the same object passed in params[0], filled or not.
        return this.searchData;
    }
}
