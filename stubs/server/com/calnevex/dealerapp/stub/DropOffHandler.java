/*
 * Stand-in for the dealer's server (the "app center"), NOT the real one: its vehicle drop-off part.
 * Keeps the drop-offs that the app posts, in memory, with their service items, status and chat messages,
 * and answers the app's reads from them; the dealer's side (status changes, chat, payment requests) is
 * reached through DealerServer's static methods.
 */
package com.calnevex.dealerapp.stub;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class DropOffHandler {
	/* The app's vocabulary: pending is a request in review, confirming an appointment the dealer has confirmed. */
	static final List<String> STATUSES = Arrays.asList("pending", "confirming", "dropped_off", "in_progress", "ready_for_pickup", "closed");
	static final String[] MESSAGE_FIELDS = {"message_id", "from", "message_type", "date", "message_text", "image_thumb", "image",
			"attachment", "payment_invoice_url", "payment_amount", "payment_request_status"};

	static final class DropOff {
		final String id;
		String customerVehicleId, datetimeType, date, time, timePeriod, loaner, notes, couponCode, advisorId, status;
		boolean dropOffOnly, cancelled;
		final List<String[]> items = new ArrayList<>();
		final List<Map<String, String>> messages = new ArrayList<>();

		DropOff(String id) {
			this.id = id;
		}
	}

	private final AtomicLong dropOffIds = new AtomicLong(1000);
	private final AtomicLong messageIds = new AtomicLong(5000);
	private final Map<String, DropOff> dropOffs = new LinkedHashMap<>();

	/** An open drop-off, the only kind the app and the dealer can change. */
	private DropOff open(String id) {
		DropOff d = dropOffs.get(id);
		return d == null || d.status.equals("closed") ? null : d;
	}

	/** POST create_new_vehicle_drop_off: a new drop-off, or the open one of drop_off_id changed; replies its id. */
	void create(DealerServer.Request r) throws IOException {
		String id;
		synchronized (this) {
			DropOff d = open(r.get("drop_off_id"));
			boolean edit = d != null;
			if (d == null) {
				d = new DropOff(String.valueOf(dropOffIds.incrementAndGet()));
				dropOffs.put(d.id, d);
			}
			d.customerVehicleId = r.get("customer_vehicle_id");
			d.dropOffOnly = "true".equals(r.get("drop_off_only"));
			d.items.clear();
			if (d.dropOffOnly) {
				d.datetimeType = "right_now";
				d.date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
				d.time = new SimpleDateFormat("h:mm a", Locale.US).format(new Date());
				d.timePeriod = d.notes = d.couponCode = d.advisorId = "";
				d.loaner = "false";
				d.status = "pending";
				message(d, "dealer", "pending", "We have your drop-off. An advisor will check your vehicle in shortly.");
			} else {
				d.datetimeType = r.get("datetime_type");
				d.date = r.get("date");
				d.time = r.get("time");
				d.timePeriod = r.get("time_period");
				d.loaner = "true".equalsIgnoreCase(r.get("loaner")) ? "true" : "false";
				d.notes = r.get("customer_notes");
				d.couponCode = r.get("coupon_code");
				d.advisorId = r.get("advisor_id");
				for (String name : r.get("service_items").split(",")) {
					if (!name.trim().isEmpty()) {
						d.items.add(new String[] {name.trim(), "pending"});
					}
				}
				d.status = "pending";
				message(d, "dealer", "confirming", edit ? "We received your changes. The service department will confirm your appointment."
						: "We received your request. The service department will confirm your appointment.");
			}
			id = d.id;
		}
		DealerServer.send(r.ex, 200, DealerServer.XML, DealerServer.response(true, "vehicle_drop_off_id", id));
	}

	/** POST cancel_vehicle_drop_off: the drop-off is closed. */
	void cancel(DealerServer.Request r) throws IOException {
		boolean found;
		synchronized (this) {
			DropOff d = open(r.get("drop_off_id"));
			found = d != null;
			if (found) {
				d.status = "closed";
				d.cancelled = true;
				message(d, "user", "closed", "You cancelled this appointment.");
			}
		}
		DealerServer.send(r.ex, found ? 200 : 404, DealerServer.XML, DealerServer.response(found, null, null));
	}

	/** GET vehicle_drop_offs.xml?drop_off_id=: the drop-off with its service items and messages; 404 when unknown or cancelled. */
	void fetch(DealerServer.Request r) throws IOException {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<vehicle_drop_off>\n");
		synchronized (this) {
			DropOff d = dropOffs.get(r.get("drop_off_id"));
			if (d == null || d.cancelled) {
				DealerServer.send(r.ex, 404, DealerServer.XML, DealerServer.response(false, "error", "drop-off not found"));
				return;
			}
			int notCompleted = 0;
			String inProgress = "";
			for (String[] item : d.items) {
				if (!item[1].equals("completed")) {
					inProgress = notCompleted == 0 && d.status.equals("in_progress") ? item[0] : inProgress;
					notCompleted++;
				}
			}
			Date when = appointmentTime(d);
			sb.append(DealerServer.el("vehicle_drop_off_id", d.id)).append(DealerServer.el("customer_vehicle_id", d.customerVehicleId))
					.append(DealerServer.el("date", when == null ? d.date : new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(when)))
					.append(DealerServer.el("time", d.time)).append(DealerServer.el("time_period", d.timePeriod))
					.append(DealerServer.el("date_time", when == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US).format(when)))
					.append(DealerServer.el("datetime_type", d.datetimeType))
					.append(DealerServer.el("service_items_not_completed", String.valueOf(notCompleted)))
					.append(DealerServer.el("service_in_progress", inProgress)).append(DealerServer.el("loaner", d.loaner))
					.append(DealerServer.el("notes", d.notes)).append(DealerServer.el("coupon_code", d.couponCode))
					.append(DealerServer.el("advisor_id", d.advisorId)).append(DealerServer.el("status", d.status))
					.append(DealerServer.el("drop_off_only", String.valueOf(d.dropOffOnly))).append("\n<service_items>");
			for (String[] item : d.items) {
				sb.append("<service_item>").append(DealerServer.el("name", item[0])).append(DealerServer.el("status", item[1])).append("</service_item>");
			}
			sb.append("</service_items>\n<messages>");
			for (Map<String, String> m : d.messages) {
				sb.append("\n<message>");
				for (Map.Entry<String, String> e : m.entrySet()) {
					sb.append(DealerServer.el(e.getKey(), e.getValue()));
				}
				sb.append("</message>");
			}
		}
		DealerServer.send(r.ex, 200, DealerServer.XML, sb.append("\n</messages>\n</vehicle_drop_off>\n"));
	}

	/** POST create_new_vehicle_drop_off_message?drop_off_id=&message_type=chat&from=user&text=: a chat message. */
	void chat(DealerServer.Request r) throws IOException {
		String text = r.raw("text");
		String id = text.trim().isEmpty() ? null : addMessageOrNull(r.get("drop_off_id"), r.get("from").isEmpty() ? "user" : r.get("from"),
				r.get("message_type").isEmpty() ? "chat" : r.get("message_type"), text);
		int code = id != null ? 200 : text.trim().isEmpty() ? 400 : 404;
		DealerServer.send(r.ex, code, DealerServer.XML, DealerServer.response(id != null, id == null ? null : "message_id", id));
	}

	/** POST process_payment?message_id=: pays a pending payment request; declined unless DealerServer.approvePayments(true). */
	void pay(DealerServer.Request r) throws IOException {
		boolean approved = DealerServer.paymentsApproved;
		Map<String, String> m;
		synchronized (this) {
			m = pendingPayment(r.get("message_id"));
			if (m != null) {
				m.put("payment_request_status", approved ? "payment_approved" : "payment_declined");
				message(owner(m), "dealer", approved ? "payment_approved" : "payment_declined", approved
						? "Thank you, your payment of $" + m.get("payment_amount") + " has been approved."
						: "Your card was declined. Please contact your service writer to handle payment.");
			}
		}
		if (m == null) {
			DealerServer.send(r.ex, 404, DealerServer.XML, DealerServer.response(false, "error", "no pending payment request"));
		} else if (approved) {
			DealerServer.send(r.ex, 200, DealerServer.XML, DealerServer.response(true, "message_id", r.get("message_id")));
		} else {
			DealerServer.send(r.ex, 200, DealerServer.XML, DealerServer.response(false, "error", "card declined"));
		}
	}

	/** POST user_declined_payment?message_id=: the customer will pay at pickup. */
	void declinePayment(DealerServer.Request r) throws IOException {
		Map<String, String> m;
		synchronized (this) {
			m = pendingPayment(r.get("message_id"));
			if (m != null) {
				m.put("payment_request_status", "user_declined");
				message(owner(m), "user", "user_declined_payment", "I will pay when I pick up my vehicle.");
			}
		}
		DealerServer.send(r.ex, m == null ? 404 : 200, DealerServer.XML, DealerServer.response(m != null, null, null));
	}

	/** GET invoice?message_id=: the invoice page of a payment request (its payment_invoice_url). */
	void invoice(DealerServer.Request r) throws IOException {
		StringBuilder sb = null;
		synchronized (this) {
			for (DropOff d : dropOffs.values()) {
				for (Map<String, String> m : d.messages) {
					if (m.get("message_id").equals(r.get("message_id")) && m.get("message_type").equals("payment")) {
						sb = new StringBuilder("<html><body><h1>Service Invoice</h1><p>Drop-off ").append(d.id).append("</p><ul>");
						for (String[] item : d.items) {
							sb.append("<li>").append(DealerServer.esc(item[0])).append("</li>");
						}
						sb.append("</ul><p>Amount due: $").append(DealerServer.esc(m.get("payment_amount"))).append("</p></body></html>");
					}
				}
			}
		}
		if (sb == null) {
			DealerServer.send(r.ex, 404, DealerServer.XML, DealerServer.response(false, "error", "no such invoice"));
		} else {
			DealerServer.send(r.ex, 200, "text/html; charset=utf-8", sb);
		}
	}

	// ---- the dealer's side

	synchronized void setStatus(String dropOffId, String status) {
		DropOff d = open(dropOffId);
		if (d == null || !STATUSES.contains(status)) {
			throw new IllegalArgumentException("no open drop-off " + dropOffId + " or unknown status " + status);
		}
		String type = status;
		String text;
		switch (status) {
			case "pending": text = "Your appointment is being reviewed."; break;
			case "confirming":
				type = "confirmed";
				text = "Your appointment is confirmed for " + d.date + " " + (d.time.isEmpty() ? d.timePeriod : d.time) + ".";
				break;
			case "dropped_off": text = "Your vehicle has been checked in."; break;
			case "in_progress": text = "Work on your vehicle has started."; break;
			case "ready_for_pickup":
				for (String[] item : d.items) {
					if (!item[1].equals("completed")) {
						item[1] = "completed";
						message(d, "dealer", "item_complete", item[0] + " is complete.");
					}
				}
				text = "Your vehicle is ready for pickup.";
				break;
			default: text = "Your service visit is closed. Thank you!";
		}
		d.status = status;
		message(d, "dealer", type, text);
	}

	String addMessage(String dropOffId, String from, String type, String text) {
		String id = addMessageOrNull(dropOffId, from, type, text);
		if (id == null) {
			throw new IllegalArgumentException("no open drop-off " + dropOffId);
		}
		return id;
	}

	synchronized String requestPayment(String dropOffId, String amount) {
		DropOff d = open(dropOffId);
		if (d == null) {
			throw new IllegalArgumentException("no open drop-off " + dropOffId);
		}
		Map<String, String> m = message(d, "dealer", "payment", "Pay now and skip the line when you pick up your vehicle.");
		m.put("payment_amount", amount);
		m.put("payment_request_status", "pending");
		m.put("payment_invoice_url", "/api/vehicle_drop_offs/invoice?message_id=" + m.get("message_id"));
		return m.get("message_id");
	}

	// ---- helpers

	private synchronized String addMessageOrNull(String dropOffId, String from, String type, String text) {
		DropOff d = open(dropOffId);
		return d == null ? null : message(d, from, type, text).get("message_id");
	}

	/** Adds a message; from comes before message_type so that a status type is not overridden by the sender. */
	private Map<String, String> message(DropOff d, String from, String type, String text) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String f : MESSAGE_FIELDS) {
			m.put(f, "");
		}
		m.put("message_id", String.valueOf(messageIds.incrementAndGet()));
		m.put("from", from);
		m.put("message_type", type);
		m.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
		m.put("message_text", text);
		d.messages.add(m);
		return m;
	}

	private Map<String, String> pendingPayment(String messageId) {
		for (DropOff d : dropOffs.values()) {
			for (Map<String, String> m : d.messages) {
				if (m.get("message_id").equals(messageId) && m.get("message_type").equals("payment")
						&& m.get("payment_request_status").equals("pending") && open(d.id) != null) {
					return m;
				}
			}
		}
		return null;
	}

	private DropOff owner(Map<String, String> message) {
		for (DropOff d : dropOffs.values()) {
			if (d.messages.contains(message)) {
				return d;
			}
		}
		return null;
	}

	/** The appointment's day and time: date MM/dd/yyyy with time h:mm a, or the start of its time period. */
	private static Date appointmentTime(DropOff d) {
		String period = d.timePeriod.toLowerCase();
		String time = !d.time.isEmpty() ? d.time : period.startsWith("late") ? "3:00 PM" : period.startsWith("afternoon") ? "12:00 PM" : "8:00 AM";
		try {
			return new SimpleDateFormat("MM/dd/yyyy h:mm a", Locale.US).parse(d.date + " " + time);
		} catch (ParseException e) {
			return null;
		}
	}
}
