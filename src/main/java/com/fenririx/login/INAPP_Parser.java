package com.fenririx.login;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the in-app feature details from the vendor server:
 * {@code <root><FULL_APP_DATA_1>full price#intro price#text</FULL_APP_DATA_1></root>}. Each root
 * element gives one entry of full_ads_details_data; tag names are matched ignoring case.
 */
public class INAPP_Parser {

	public static class Detail {
		public String FULL_APP_DATA_1;
	}

	/** The entries of the last parse. */
	public static ArrayList<Detail> full_ads_details_data = new ArrayList<Detail>();

	/** Replaces full_ads_details_data with the entries of xml; a parse error keeps those read before it. */
	public void parse(String xml) {
		full_ads_details_data = new ArrayList<Detail>();
		try {
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// never resolve external entities
			reader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			reader.setContentHandler(new Handler());
			reader.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class Handler extends DefaultHandler {
		Detail detail;
		StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) {
			text.setLength(0);
			if (name.equalsIgnoreCase("root")) {
				detail = new Detail();
				full_ads_details_data.add(detail);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String name) {
			if (detail != null && name.equalsIgnoreCase("FULL_APP_DATA_1"))
				detail.FULL_APP_DATA_1 = text.toString().trim();
		}
	}
}
