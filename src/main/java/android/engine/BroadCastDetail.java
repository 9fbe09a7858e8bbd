/*
 * Plain holder for one broadcast's fields, filled by BroadCastParser.parse from the reply's first
 * root.
 */
package android.engine;

/**
 * One broadcast of the broadcast.php reply; a field whose tag is absent stays null.
 */
public class BroadCastDetail {
	public String _type;
	public String _id;
	public String _header;
	public String _text;
	/** "image url#click url", several joined by "@". */
	public String _imglink;
	public String _btntext;
	public String _btnlink;
}
