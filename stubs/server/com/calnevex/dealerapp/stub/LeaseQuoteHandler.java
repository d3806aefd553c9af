/*
 * Stand-in for the lease-quote service www.leaseasp.com (OfferLogix), NOT the real one. The app reaches it through
 * the JVM's http.proxyHost/http.proxyPort, which DealerServer.start points at the stand-in (the app's DealFeedLoader
 * opens the quote urls with URL.openStream, which follows them).
 * Each program of data/lease_programs.xml for the quote source asked is one deal, its payment computed from the
 * vehicle's price, the down payment, the odometer and the term: a lease as depreciation plus rent charge (money
 * factor), a loan as an amortized payment (APR). The answer is the markup DealFeedHandler reads: one div (or em)
 * a value, its first attribute naming the value and the deal.
 */
package com.calnevex.dealerapp.stub;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LeaseQuoteHandler {
	/** The residual of a vehicle drops this many percent points for each 10,000 miles on its odometer. */
	static final double RESIDUAL_DROP_PER_10000_MILES = 1.0;

	private static List<Map<String, String>> records(String tag) {
		return DealerServer.readRecords(new File(DealerServer.DATA, "lease_programs.xml"), tag);
	}

	/**
	 * GET /quote/SVCQuoteInfo.php?Source=&VIN=&Type=xml: the deals of the source for an inventory vehicle, with the
	 * source's usual down payment, and the lowest monthly payment in payment (0 when there is no deal).
	 */
	void quoteInfo(DealerServer.Request r) throws IOException {
		Map<String, String> source = source(r.get("Source"));
		Map<String, String> vehicle = vehicle(r.get("VIN"));
		StringBuilder deals = new StringBuilder();
		double lowest = 0;
		if (source != null && vehicle != null) {
			double retail = number(vehicle.get("retail_price"));
			double price = number(vehicle.get("sale_price")) > 0 ? number(vehicle.get("sale_price")) : retail;
			lowest = deals(deals, source, price, retail > 0 ? retail : price, number(source.get("down_payment")),
					number(vehicle.get("mileage")));
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<quote>\n");
		sb.append(DealerServer.el("payment", money(lowest))).append('\n').append(deals).append("</quote>\n");
		DealerServer.send(r.ex, 200, DealerServer.XML, sb);
	}

	/**
	 * GET /quote/vindecoderaj.php?&Source=&VIN=&DownPayment=&Purchase=&Odometer=&sxml=1&answerfrom=dom: the deals
	 * recalculated for the price and down payment sent, as a markup fragment (no prolog: the app wraps it).
	 * An unknown source, or a down payment or price that is not a plain number the price can bear, gives the
	 * error div (-1).
	 */
	void recalculate(DealerServer.Request r) throws IOException {
		Map<String, String> source = source(r.get("Source"));
		String down = r.get("DownPayment").trim();
		String purchase = r.get("Purchase").trim();
		String odometer = r.get("Odometer").trim();
		StringBuilder sb = new StringBuilder();
		if (source == null || !down.matches("\\d+(\\.\\d+)?") || !purchase.matches("\\d+(\\.\\d+)?")
				|| Double.parseDouble(down) >= Double.parseDouble(purchase) || !odometer.matches("\\d*")) {
			sb.append(div("tic-ald-error", "-1"));
		} else {
			Map<String, String> vehicle = vehicle(r.get("VIN"));
			double price = Double.parseDouble(purchase);
			double retail = vehicle != null && number(vehicle.get("retail_price")) > 0 ? number(vehicle.get("retail_price")) : price;
			deals(sb, source, price, retail, Double.parseDouble(down), odometer.isEmpty() ? 0 : Double.parseDouble(odometer));
			if (sb.length() == 0) {
				// no program can carry this down payment
				sb.append(div("tic-ald-error", "-1"));
			}
		}
		DealerServer.send(r.ex, 200, "text/html; charset=utf-8", sb);
	}

	/**
	 * Appends the deals of a source's programs and returns the lowest monthly payment (0 without deals). A lease
	 * whose adjusted capitalized cost does not exceed its residual is left out.
	 */
	private static double deals(StringBuilder sb, Map<String, String> source, double price, double retail, double down,
			double odometer) {
		double lowest = 0;
		int id = 0;
		for (Map<String, String> p : records("program")) {
			if (!source.get("source_id").equals(p.get("source_id"))) {
				continue;
			}
			id++;
			int term = (int) number(p.get("term"));
			String expires = expireDate();
			double payment;
			if ("lease".equals(p.get("deal_type"))) {
				double moneyFactor = number(p.get("money_factor"));
				double residualPercent = Math.max(20, number(p.get("residual_percent")) - odometer / 10000 * RESIDUAL_DROP_PER_10000_MILES);
				double residual = cents(retail * residualPercent / 100);
				double acquisition = number(p.get("acquisition_fee"));
				double deposit = number(p.get("security_deposit"));
				double adjustedCapCost = price + acquisition - down;
				if (adjustedCapCost <= residual) {
					id--;
					continue;
				}
				double depreciation = (adjustedCapCost - residual) / term;
				double rentCharge = (adjustedCapCost + residual) * moneyFactor;
				payment = cents(depreciation + rentCharge);
				sb.append(div("tic-ald-lease_type_" + id, p.get("type_label")));
				sb.append("<em class=\"tic-ald-prog_name_" + id + "\">").append(DealerServer.esc(p.get("program_name"))).append("</em>\n");
				sb.append(div("tic-ald-term_" + id, String.valueOf(term)));
				sb.append(div("tic-ald-payments_" + id, money(payment)));
				sb.append(div("tic-ald-purchase_" + id, money(price)));
				sb.append(div("tic-ald-upfront_" + id, money(payment + down + deposit)));
				sb.append(div("tic-ald-total_payments_" + id, money(payment * term)));
				sb.append(div("tic-ald-residual_" + id, money(residual)));
				sb.append(div("tic-ald-resid_org_" + id, String.format(Locale.US, "%.1f", residualPercent)));
				sb.append(div("tic-ald-retail_" + id, money(retail)));
				sb.append(div("tic-ald-milepenalty_" + id, money(number(p.get("mile_penalty")))));
				sb.append(div("tic-ald-deposit_" + id, money(deposit)));
				sb.append(div("tic-ald-capcostred-parameter_" + id, money(down)));
				sb.append(div("tic-ald-disposition_" + id, money(number(p.get("disposition_fee")))));
				sb.append(div("tic-ald-acquisition_" + id, money(acquisition)));
				sb.append(div("tic-ald-purchaseopt_" + id, money(residual + number(p.get("purchase_option_fee")))));
				sb.append(div("tic-ald-mileage_" + id, String.valueOf((long) number(p.get("mileage")))));
				// the APR that the money factor stands for
				sb.append(div("tic-ald-interest_rate_" + id, String.format(Locale.US, "%.2f", moneyFactor * 2400)));
				sb.append(div("tic-ald-expire_date_" + id, expires));
			} else {
				double apr = number(p.get("apr"));
				double principal = price - down;
				double rate = apr / 1200;
				payment = cents(rate == 0 ? principal / term : principal * rate / (1 - Math.pow(1 + rate, -term)));
				// the last payment settles what the rounded payments leave
				double balance = principal;
				for (int month = 1; month < term; month++) {
					balance = cents(balance * (1 + rate)) - payment;
				}
				double finalPayment = cents(balance * (1 + rate));
				sb.append(div("tic-ald-loan_type_" + id, p.get("type_label")));
				sb.append("<em class=\"tic-ald-prog_name_loan_" + id + "\">").append(DealerServer.esc(p.get("program_name"))).append("</em>\n");
				sb.append(div("tic-ald-term_" + id, String.valueOf(term)));
				sb.append(div("tic-ald-payments_" + id, money(payment)));
				sb.append(div("tic-ald-purchase_" + id, money(price)));
				sb.append(div("tic-ald-upfront_" + id, money(down)));
				sb.append(div("tic-ald-total_payments_" + id, money(payment * (term - 1) + finalPayment)));
				sb.append(div("tic-ald-residual_" + id, money(finalPayment)));
				sb.append(div("tic-ald-resid_org_" + id, "0"));
				sb.append(div("tic-ald-retail_" + id, money(retail)));
				sb.append(div("tic-ald-milepenalty_" + id, money(0)));
				sb.append(div("tic-ald-deposit_" + id, money(0)));
				sb.append(div("tic-ald-capcostred-parameter_" + id, money(down)));
				sb.append(div("tic-ald-disposition_" + id, money(0)));
				sb.append(div("tic-ald-acquisition_" + id, money(0)));
				sb.append(div("tic-ald-purchaseopt_" + id, money(0)));
				sb.append(div("tic-ald-mileage_" + id, "0"));
				sb.append(div("tic-ald-interest_rate_" + id, String.format(Locale.US, "%.2f", apr)));
				sb.append(div("tic-ald-expire_date_" + id, expires));
			}
			lowest = lowest == 0 ? payment : Math.min(lowest, payment);
		}
		if (id > 0) {
			sb.append(div("tic-ald-disclosure_text", source.get("disclosure")));
		}
		return lowest;
	}

	private static Map<String, String> source(String id) {
		for (Map<String, String> s : records("quote_source")) {
			if (s.get("source_id").equalsIgnoreCase(id.trim())) {
				return s;
			}
		}
		return null;
	}

	private static Map<String, String> vehicle(String vin) {
		for (Map<String, String> v : DealerServer.readRecords(new File(DealerServer.DATA, "inventory.xml"), "inventory_item")) {
			if (v.get("vin").equalsIgnoreCase(vin.trim())) {
				return v;
			}
		}
		return null;
	}

	/** The offers run to the end of the current month. */
	private static String expireDate() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return String.format(Locale.US, "%1$tm/%1$td/%1$tY", c);
	}

	private static String div(String attribute, String text) {
		return "<div class=\"" + attribute + "\">" + DealerServer.esc(text == null ? "" : text) + "</div>\n";
	}

	private static double cents(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}

	private static double number(String s) {
		String digits = s == null ? "" : s.replaceAll("[^\\d.]", "");
		return digits.isEmpty() ? 0 : Double.parseDouble(digits);
	}
}
