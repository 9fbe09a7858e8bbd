/*
 * Holds the eight push notification values as raw strings, filled by NotificationParser from one
 * root of the reply.
 */
package android.engine;

/**
 * The push notification of the pushnotification.php reply; a field whose tag is absent stays null.
 */
public class NotificationDetail {
	public String _type;
	public String _id;
	public String _header;
	public String _text;
	public String _link;
	public String _banner;
	public String _counter;
	public String _icon;
}
