/*
 * Stand-in for the dealer's server (the "app center"), NOT the real one: its inventory part.
 * Searches, counts and search fields filter data/inventory.xml; the VIN decoder and the year/make/model
 * lists read the vehicle catalog data/vehicles.xml.
 */
package com.calnevex.dealerapp.stub;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class InventoryHandler {
	static final int PAGE_SIZE = 20;
	/** The csv filters of InventorySearchData.buildQuery and of the push-message searches (vin, stock). */
	static final String[] FILTERS = {"inventory_id", "new_used", "make", "model", "body", "year", "vin", "stock"};
	/** Model-year codes (10th VIN character) from 2010 on. */
	static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY";

	private static List<Map<String, String>> inventory() {
		return DealerServer.readRecords(new File(DealerServer.DATA, "inventory.xml"), "inventory_item");
	}

	private static List<Map<String, String>> catalog() {
		return DealerServer.readRecords(new File(DealerServer.DATA, "vehicles.xml"), "vehicle");
	}

	/** GET /api/inventory_items: the page's 20 vehicles (with the total in item_count), or only the count with count=true. */
	void items(DealerServer.Request r) throws IOException {
		List<Map<String, String>> found = filter(inventory(), r, true);
		sort(found, r.get("sort"));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<inventory_items>");
		sb.append(DealerServer.el("item_count", String.valueOf(found.size())));
		if (!"true".equals(r.get("count"))) {
			int page = Math.max(1, (int) number(r.get("page").isEmpty() ? "1" : r.get("page")));
			for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
				sb.append("\n<inventory_item>");
				for (Map.Entry<String, String> e : found.get(i).entrySet()) {
					sb.append(DealerServer.el(e.getKey(), e.getValue()));
				}
				sb.append("</inventory_item>");
			}
		}
		DealerServer.send(r.ex, 200, DealerServer.XML, sb.append("\n</inventory_items>\n"));
	}

	/** GET /api/inventory_items/search_fields: the distinct values of the filtered inventory, and its price range. */
	void searchFields(DealerServer.Request r) throws IOException {
		List<Map<String, String>> found = filter(inventory(), r, true);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<search_fields>");
		section(sb, "new_used_fields", found, "new_used", false);
		section(sb, "year_fields", found, "year", true);
		section(sb, "make_fields", found, "make", false);
		section(sb, "model_fields", found, "model", false);
		section(sb, "body_fields", found, "body", false);
		// the range of prices the other filters leave, so that a chosen max_price does not shrink it
		double low = Double.MAX_VALUE, high = 0;
		for (Map<String, String> v : filter(inventory(), r, false)) {
			low = Math.min(low, price(v));
			high = Math.max(high, price(v));
		}
		sb.append("<price_range>").append(DealerServer.el("low", String.valueOf((long) Math.floor(high == 0 ? 0 : low))))
				.append(DealerServer.el("high", String.valueOf((long) Math.ceil(high)))).append("</price_range>");
		DealerServer.send(r.ex, 200, DealerServer.XML, sb.append("</search_fields>\n"));
	}

	/** GET /api/vin_decoder?vin=: the catalog styles whose VIN prefix (8 characters) and model year (10th) match. */
	void vinDecoder(DealerServer.Request r) throws IOException {
		String vin = r.get("vin").trim().toUpperCase();
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vehicles>");
		if (vin.length() == 17) {
			String year = String.valueOf(2010 + YEAR_CODES.indexOf(vin.charAt(9)));
			for (Map<String, String> v : catalog()) {
				if (vin.startsWith(v.get("vin_prefix")) && YEAR_CODES.indexOf(vin.charAt(9)) >= 0 && year.equals(v.get("year"))) {
					sb.append("<vehicle>");
					for (String k : new String[] {"acode", "year", "make", "model", "style", "trim", "model_id", "mfr_codes"}) {
						sb.append(DealerServer.el(k, v.get(k)));
					}
					sb.append("</vehicle>");
				}
			}
		}
		DealerServer.send(r.ex, 200, DealerServer.XML, sb.append("</vehicles>\n"));
	}

	/** GET /api/ymm_items.xml[?year=[&make=[&model=]]]: the catalog's years, makes, models, or styles with their style_id. */
	void ymm(DealerServer.Request r) throws IOException {
		String year = r.get("year"), make = r.get("make"), model = r.get("model");
		TreeSet<String> values = new TreeSet<>(year.isEmpty() ? Comparator.<String>reverseOrder() : String.CASE_INSENSITIVE_ORDER);
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ymm_items>");
		for (Map<String, String> v : catalog()) {
			if (year.isEmpty()) {
				values.add(v.get("year"));
			} else if (v.get("year").equals(year) && make.isEmpty()) {
				values.add(v.get("make"));
			} else if (v.get("year").equals(year) && v.get("make").equalsIgnoreCase(make) && model.isEmpty()) {
				values.add(v.get("model"));
			} else if (v.get("year").equals(year) && v.get("make").equalsIgnoreCase(make) && v.get("model").equalsIgnoreCase(model)) {
				sb.append("<ymm_item>").append(DealerServer.el("value", v.get("style")))
						.append(DealerServer.el("style_id", v.get("acode"))).append("</ymm_item>");
			}
		}
		for (String value : values) {
			sb.append("<ymm_item>").append(DealerServer.el("value", value)).append("</ymm_item>");
		}
		DealerServer.send(r.ex, 200, DealerServer.XML, sb.append("</ymm_items>\n"));
	}

	/** The vehicles that pass every csv filter sent, the search text q (every word) and, when asked, max_price. */
	private static List<Map<String, String>> filter(List<Map<String, String>> all, DealerServer.Request r, boolean withMaxPrice) {
		List<Map<String, String>> found = new ArrayList<>();
		String[] words = r.get("q").trim().toLowerCase().split("\\s+");
		for (Map<String, String> v : all) {
			boolean ok = !withMaxPrice || r.get("max_price").isEmpty() || price(v) <= number(r.get("max_price"));
			for (String f : FILTERS) {
				ok = ok && inCsv(r.get(f), v.get(f));
			}
			String text = String.join(" ", v.get("year"), v.get("make"), v.get("model"), v.get("trim"), v.get("body"),
					v.get("exterior_color"), v.get("new_used"), v.get("stock"), v.get("vin"), v.get("description")).toLowerCase();
			for (String w : words) {
				ok = ok && text.contains(w);
			}
			if (ok) {
				found.add(v);
			}
		}
		return found;
	}

	private static boolean inCsv(String csv, String value) {
		if (csv.trim().isEmpty()) {
			return true;
		}
		for (String s : csv.split(",")) {
			if (s.trim().equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}

	/** sort=<field>_ASC|_DESC (price means sale_price); numbers compare as numbers. */
	private static void sort(List<Map<String, String>> list, String sort) {
		int cut = sort.lastIndexOf('_');
		if (cut < 0) {
			return;
		}
		String field = sort.substring(0, cut).equals("price") ? "sale_price" : sort.substring(0, cut);
		Comparator<Map<String, String>> c = (a, b) -> {
			String x = a.getOrDefault(field, ""), y = b.getOrDefault(field, "");
			return x.matches("[\\d,.$]+") && y.matches("[\\d,.$]+") ? Double.compare(number(x), number(y)) : x.compareToIgnoreCase(y);
		};
		list.sort(sort.substring(cut + 1).equalsIgnoreCase("DESC") ? c.reversed() : c);
	}

	private static void section(StringBuilder sb, String name, List<Map<String, String>> found, String field, boolean descending) {
		TreeSet<String> values = new TreeSet<>(descending ? Comparator.<String>reverseOrder() : String.CASE_INSENSITIVE_ORDER);
		for (Map<String, String> v : found) {
			values.add(v.get(field));
		}
		sb.append('<').append(name).append('>');
		for (String value : values) {
			sb.append(DealerServer.el("field", value));
		}
		sb.append("</").append(name).append('>');
	}

	private static double price(Map<String, String> v) {
		double sale = number(v.get("sale_price"));
		return sale > 0 ? sale : number(v.get("retail_price"));
	}

	private static double number(String s) {
		String digits = s == null ? "" : s.replaceAll("[^\\d.]", "");
		return digits.isEmpty() ? 0 : Double.parseDouble(digits);
	}
}
