// Stand-in for the Graph server's FQL: the subset of FQL that the app's queries use.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Runs "SELECT col, a.b FROM table|#query [WHERE cond] [ORDER BY col [DESC]]" over the JSON
 * arrays of the data's "tables". A condition is built of col = value, col != value (value: a quoted
 * string, a number or me()), col IN (subquery, whose first column is used), AND, OR and brackets.
 * A dotted column reads a nested field and is answered nested ("like_info.user_likes" gives
 * {"like_info":{"user_likes":...}}). q holding a JSON object {'name':'query', ...} (single quotes
 * and a trailing comma allowed) is a multiquery: its answer lists {name, fql_result_set} in name
 * order, and "#name" reads another query's result. Anything else throws
 * IllegalArgumentException, which the Graph stand-in answers as an error.
 */
final class Fql {

	private final JSONObject tables;
	private final String me;
	private final Map<String, String> named;
	private final Map<String, List<JSONObject>> results;
	private final Set<String> running;
	private List<String> tokens;
	private int pos;
	private List<String> lastColumns;

	private Fql(JSONObject tables, String me) {
		this.tables = tables;
		this.me = me;
		named = new TreeMap<String, String>();
		results = new HashMap<String, List<JSONObject>>();
		running = new HashSet<String>();
	}

	private Fql(Fql outer) {
		tables = outer.tables;
		me = outer.me;
		named = outer.named;
		results = outer.results;
		running = outer.running;
	}

	/** The body of an /fql answer: {"data": rows} or, for a multiquery, {"data": [{name, fql_result_set}]}. */
	static JSONObject answer(JSONObject tables, String me, String q) throws JSONException {
		if (q == null || q.trim().isEmpty()) {
			throw bad("parameter q is required");
		}
		Fql fql = new Fql(tables, me);
		JSONArray data = new JSONArray();
		if (q.trim().startsWith("{")) {
			JSONObject queries;
			try {
				queries = new JSONObject(q.trim().replaceFirst(",\\s*}$", "}"));
			} catch (JSONException e) {
				throw bad("malformed multiquery");
			}
			for (Iterator<String> names = queries.keys(); names.hasNext();) {
				String name = names.next();
				fql.named.put(name, queries.getString(name));
			}
			for (String name : fql.named.keySet()) {
				data.put(new JSONObject().put("name", name).put("fql_result_set", new JSONArray(fql.result(name))));
			}
		} else {
			for (JSONObject row : fql.run(q)) {
				data.put(row);
			}
		}
		return new JSONObject().put("data", data);
	}

	private static IllegalArgumentException bad(String message) {
		return new IllegalArgumentException("FQL: " + message);
	}

	private List<JSONObject> run(String text) throws JSONException {
		tokens = tokenize(text);
		pos = 0;
		List<JSONObject> rows = select();
		if (pos < tokens.size()) {
			throw bad("unexpected '" + tokens.get(pos) + "'");
		}
		return rows;
	}

	private List<JSONObject> result(String name) throws JSONException {
		List<JSONObject> rows = results.get(name);
		if (rows != null) {
			return rows;
		}
		if (!named.containsKey(name) || !running.add(name)) {
			throw bad("unknown or circular query #" + name);
		}
		rows = new Fql(this).run(named.get(name));
		results.put(name, rows);
		return rows;
	}

	// ---- parsing and running a SELECT

	private interface Condition {
		boolean test(JSONObject row);
	}

	private List<JSONObject> select() throws JSONException {
		expect("select");
		List<String> columns = new ArrayList<String>();
		do {
			columns.add(name());
		} while (accept(","));
		expect("from");
		String table = next();
		List<JSONObject> rows = table.startsWith("#") ? result(table.substring(1)) : table(table);
		Condition where = null;
		// The WHERE clause may be left out and may filter on any column here, whereas real FQL
		// rejects a query whose WHERE clause does not use an indexable column of its table.
		if (accept("where")) {
			where = or();
		}
		List<JSONObject> kept = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (where == null || where.test(row)) {
				kept.add(row);
			}
		}
		if (accept("order")) {
			expect("by");
			final String column = name();
			final int sign = accept("desc") ? -1 : 1;
			kept.sort((a, b) -> sign * compare(get(a, column), get(b, column)));
		}
		List<JSONObject> answer = new ArrayList<JSONObject>();
		for (JSONObject row : kept) {
			answer.add(project(row, columns));
		}
		lastColumns = columns;
		return answer;
	}

	private List<JSONObject> table(String name) throws JSONException {
		JSONArray array = tables.optJSONArray(name);
		if (array == null || !Character.isLetter(name.charAt(0))) {
			throw bad("unknown table " + name);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			rows.add(array.getJSONObject(i));
		}
		return rows;
	}

	private Condition or() throws JSONException {
		Condition condition = and();
		while (accept("or")) {
			final Condition left = condition, right = and();
			condition = row -> left.test(row) || right.test(row);
		}
		return condition;
	}

	private Condition and() throws JSONException {
		Condition condition = term();
		while (accept("and")) {
			final Condition left = condition, right = term();
			condition = row -> left.test(row) && right.test(row);
		}
		return condition;
	}

	private Condition term() throws JSONException {
		if (accept("(")) {
			Condition inner = or();
			expect(")");
			return inner;
		}
		final String column = name();
		if (accept("in")) {
			expect("(");
			List<JSONObject> rows = select();
			String first = lastColumns.get(0);
			expect(")");
			final Set<String> values = new HashSet<String>();
			for (JSONObject row : rows) {
				values.add(text(get(row, first)));
			}
			return row -> values.contains(text(get(row, column)));
		}
		String op = next();
		if (!op.equals("=") && !op.equals("!=")) {
			throw bad("unsupported operator '" + op + "'");
		}
		final String value = value();
		final boolean equal = op.equals("=");
		return row -> value.equals(text(get(row, column))) == equal;
	}

	private String value() {
		String token = next();
		if (token.startsWith("\"") || token.startsWith("'")) {
			return token.substring(1, token.length() - 1);
		}
		if (token.equalsIgnoreCase("me")) {
			expect("(");
			expect(")");
			return me;
		}
		if (token.matches("-?[0-9]+(\\.[0-9]+)?")) {
			return token;
		}
		throw bad("expected a value at '" + token + "'");
	}

	// ---- rows

	private static Object get(JSONObject row, String path) {
		Object value = row;
		for (String part : path.split("\\.")) {
			if (!(value instanceof JSONObject)) {
				return null;
			}
			value = ((JSONObject) value).opt(part);
		}
		return value == JSONObject.NULL ? null : value;
	}

	/** The text a value compares by: numbers without a needless fraction, null for none. */
	static String text(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
			return String.valueOf(((Number) value).longValue());
		}
		return value.toString();
	}

	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		return text(a).compareTo(text(b));
	}

	private static JSONObject project(JSONObject row, List<String> columns) throws JSONException {
		JSONObject out = new JSONObject();
		for (String column : columns) {
			Object value = get(row, column);
			String[] parts = column.split("\\.");
			if (parts.length == 1) {
				out.put(column, value == null ? JSONObject.NULL : value);
			} else if (value != null) {
				JSONObject at = out;
				for (int i = 0; i < parts.length - 1; i++) {
					JSONObject inner = at.optJSONObject(parts[i]);
					if (inner == null) {
						inner = new JSONObject();
						at.put(parts[i], inner);
					}
					at = inner;
				}
				at.put(parts[parts.length - 1], value);
			}
		}
		return out;
	}

	// ---- tokens

	private static List<String> tokenize(String text) {
		List<String> list = new ArrayList<String>();
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			} else if (c == '"' || c == '\'') {
				i = text.indexOf(c, i + 1) + 1;
				if (i == 0) {
					throw bad("unterminated string");
				}
			} else if (Character.isLetterOrDigit(c) || c == '_' || c == '#' || c == '-') {
				i++;
				while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_' || text.charAt(i) == '.')) {
					i++;
				}
			} else if (c == '!' && i + 1 < text.length() && text.charAt(i + 1) == '=') {
				i += 2;
			} else if ("(),=".indexOf(c) >= 0) {
				i++;
			} else {
				throw bad("unexpected character '" + c + "'");
			}
			list.add(text.substring(start, i));
		}
		return list;
	}

	private String next() {
		if (pos >= tokens.size()) {
			throw bad("unexpected end of query");
		}
		return tokens.get(pos++);
	}

	private boolean accept(String word) {
		if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String word) {
		if (!accept(word)) {
			throw bad("expected '" + word + "' at " + (pos < tokens.size() ? "'" + tokens.get(pos) + "'" : "end"));
		}
	}

	private String name() {
		String token = next();
		if (!Character.isLetter(token.charAt(0)) && token.charAt(0) != '_') {
			throw bad("expected a column at '" + token + "'");
		}
		return token;
	}
}
