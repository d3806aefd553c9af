/*
 * Downloads splash-screen metadata from the app-center API and pull-parses it into a
 * SplashScreenData. The request URL is built from string resources, the network read happens on
 * the calling thread, and the text of each recognized element is passed to the matching setter.
 * Any failure is only logged, so callers get a partially filled or empty object rather than an
 * exception.
 */
package com.calnevex.dealerapp.pro.data;

import android.content.Context;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.SplashScreenData;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class SplashScreenFetcher
{
	public static SplashScreenData fetchSplashScreen(Context context)
	{
		String apiEndpoint = context.getString(R.string.appcenter);
		String apiKey = context.getString(R.string.api_key);
		String bundleId = context.getString(R.string.bundle_id);
		String version = context.getString(R.string.version);

		String url = apiEndpoint + "/api/splash_screen?api_key=" + apiKey + "&app_type=pro&bundle_id="
				+ bundleId + "&version=" + version;
		SplashScreenData splashScreenData = new SplashScreenData();

		// Create a new XmlPullParserFactory
		XmlPullParserFactory parserFactory;
		try
		{
			parserFactory = XmlPullParserFactory.newInstance();
			parserFactory.setNamespaceAware(true);
			XmlPullParser parser = parserFactory.newPullParser();

			// This is a blocking network fetch, and on Android it must run off the main thread.
			InputStream stream = (InputStream) new URL(url).getContent();
			parser.setInput(new InputStreamReader(stream));

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					// Tag names match case-insensitively, and namespace awareness makes getName
					// return the local name without its prefix.
					if (parser.getName().equalsIgnoreCase("updated_at"))
					{
						// Steps to the element's content; for an empty element the next event is
						// the end tag, whose text is null, which yields no_image.
						parser.next();
						if (parser.getText() != null)
						{
							splashScreenData.setUpdatedAt(parser.getText());
						}
						else
						{
							splashScreenData.setUpdatedAt("no_image");
						}
					}
					else
					{
						if (parser.getName().equalsIgnoreCase("backdrop"))
						{
							parser.next();
							// An empty element stores null here.
							splashScreenData.setBackdrop(parser.getText());
						}
						else
						{
							if (parser.getName().equalsIgnoreCase("small"))
							{
								parser.next();
								splashScreenData.setSmallImageUrl(parser.getText());
							}
							else
							{
								if (parser.getName().equalsIgnoreCase("mid"))
								{
									parser.next();
									splashScreenData.setMediumImageUrl(parser.getText());
								}
								else
								{
									if (parser.getName().equalsIgnoreCase("high"))
									{
										parser.next();
										splashScreenData.setLargeImageUrl(parser.getText());
									}
								}
							}
						}
					}
				}

				eventType = parser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return splashScreenData;
	}
}
